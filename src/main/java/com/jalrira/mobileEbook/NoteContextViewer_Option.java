package com.jalrira.mobileEbook;

/**
 * Options of the note viewer, in the order NoteContextViewer's switch reads them: copy, change
 * font, save to a file. Same contract as ContextViewer_Option.
 */
public class NoteContextViewer_Option extends ContextViewer_Option {

	public NoteContextViewer_Option() {
		options = new String[] { "\ufb90\ufb59\ufbfd", "\ufe97\ufed0\ufbff\ufbff\ufeae \ufed3\ufeee\ufee7\ufe96",
				"\ufeab\ufea7\ufbff\ufeae\ufee9 \ufea9\ufead \ufed3\ufe8e\ufbfe\ufede" };
		selectionOptionCount = 1;
		layoutID = R.layout.notecontextviewer_option;
		backGroundID = R.id.notecontextviewer_Option_rtlBackGround;
	}

	@Override
	void optionAction(int position) {
		returnResult(position);
	}
}
