/*
 * Drives the note screens through Host, starting each test at the main grid. Tests often seed rows
 * directly with addNote, then open grid item 4, a section and a note, and check the lists,
 * options, font and saved files. A section list position opens the section numbered one higher, so
 * position 0 opens section 1 and position 1 opens section 2. Inside a note, a bottom-left tap
 * opens the options.
 */
package com.jalrira.mobileEbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import CustomClass.Common;
import CustomClass.CustomDataBase;

import android.view.View;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Notes, note options, saving a note to a file. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

	Host host;

	@Before
	public void toGrid() {
		host = Host.toGrid();
	}

	/**
	 * Inserts a note row directly, with a fixed first title numbered 1. It closes the database
	 * handle before the screens query the table.
	 */
	void addNote(int section, String title2, String content) {
		CustomDataBase db = new CustomDataBase(host.top());
		db.note_InsertRow(section, " - \ufebb\ufed4\ufea4\ufeea 1 - ", title2, content);
		db.close();
	}

	@Test
	public void aNoteSavedInTheReaderIsListedUnderItsSection() throws Exception {
		// Opens page 3 of section 1 and picks the note option; the selection followed by a
		// bottom-left tap stores it.
		host.clickItem(0).clickItem(0).clickItem(1).tapBottomLeft().clickItem(1);
		host.select(R.id.contextviewer_wvEdit, "\ufee3\ufe98\ufee6").tapBottomLeft();
		// Three backs leave the viewer for the grid, then grid item 4 and section position 0 open
		// that section's notes.
		host.back().back().back().clickItem(4).clickItem(0);
		NoteList noteList = host.top(NoteList.class);
		assertEquals(1, noteList.getListAdapter().getCount());
		View row = noteList.getListAdapter().getView(0, null, noteList.getListView());
		// The first label holds 1, and the second holds the note's first title, which carries page
		// number 3 where the note was taken.
		assertEquals("1", ((android.widget.TextView) row.findViewById(R.id.notelist_row_lblItem1)).getText().toString());
		assertEquals(" - \ufebb\ufed4\ufea4\ufeea 3 - ", ((android.widget.TextView) row.findViewById(R.id.notelist_row_lblItem2)).getText().toString());
		assertEquals("\ufee3\ufe98\ufee6", ((android.widget.TextView) row.findViewById(R.id.notelist_row_lblItem3)).getText().toString());
		// Tapping the row opens the note's text in the note viewer.
		host.clickItem(0);
		assertTrue(host.page(R.id.notecontextviewer_wvMain).contains("\ufee3\ufe98\ufee6"));
	}

	@Test
	public void aSectionWithoutNotesShowsTheMessage() {
		// Only section 1 gets a note, so section position 1 (section 2) has none and shows a
		// non-empty message instead of a list.
		addNote(1, "a", "<p>a</p>");
		host.clickItem(4).clickItem(1);
		assertFalse(host.top(ShowMessage.class).message.isEmpty());
	}

	@Test
	public void longPressShowsOrDeletesAndTheLastDeleteClosesTheList() {
		addNote(2, "first", "<p>first</p>");
		addNote(2, "second", "<p>second</p>");
		// Long-pressing row 1 picks the second note inserted, so rows keep insertion order.
		host.clickItem(4).clickItem(1).longPressItem(1);
		NoteList_Option option = host.top(NoteList_Option.class);
		assertEquals("second", option.itemText);
		host.click(option.btnShow);
		assertTrue(host.page(R.id.notecontextviewer_wvMain).contains("<p>second</p>"));
		// Back from the viewer returns to the list. Deleting row 0 leaves only the second note,
		// whose second title sits in column 3 of noteFehrestInfo.
		host.back().longPressItem(0);
		host.click(host.top(NoteList_Option.class).btnDelete);
		NoteList noteList = host.top(NoteList.class);
		assertEquals(1, noteList.getListAdapter().getCount());
		assertEquals("second", noteList.noteFehrestInfo[0][3]);
		// Deleting the last note closes the list back to SectionList, and the table then holds no
		// rows for section 2.
		host.longPressItem(0);
		host.click(host.top(NoteList_Option.class).btnDelete);
		host.top(SectionList.class);
		assertEquals(0, new CustomDataBase(host.top()).note_SelectRows(2).length);
	}

	@Test
	public void aCancelledLongPressLeavesTheNextTapOnANoteWorking() {
		addNote(2, "first", "<p>first</p>");
		// The long press is cancelled with back, and a plain tap on the same row must still open
		// the note.
		host.clickItem(4).clickItem(1).longPressItem(0).back().clickItem(0);
		assertTrue(host.page(R.id.notecontextviewer_wvMain).contains("<p>first</p>"));
	}

	@Test
	public void theFileBrowserJoinsLamAlefAndReadsShaddaPairsAtEitherEnd() {
		addNote(1, "a", "<p>a</p>");
		// Opening the note's options and then entry 2 reaches FileBrowser, whose text shaping is
		// tested directly.
		host.clickItem(4).clickItem(0).clickItem(0).tapBottomLeft().clickItem(2);
		FileBrowser browser = host.top(FileBrowser.class);
		// Two letters become one joined glyph.
		assertEquals("\ufefb", browser.ContextualAnalysis("\u0644\u0627"));
		// Three characters give two glyphs: the mark pair at the start merges into one, ahead of
		// the letter's form.
		assertEquals("\ufc60\ufe8f", browser.ContextualAnalysis("\u0651\u064e\u0628"));
		// With the mark pair between the two letters, the letters still join into one glyph, and
		// the pair follows as one glyph.
		assertEquals("\ufefb\ufc60", browser.ContextualAnalysis("\u0644\u0651\u064e\u0627"));
	}

	@Test
	public void noteOptionsCopyAndChangeFont() throws Exception {
		addNote(1, "a", "<p>\ufee3\ufe98\ufee6 a</p>");
		host.clickItem(4).clickItem(0).clickItem(0).tapBottomLeft();
		// The note viewer's options list has three entries: copy at 0, change font at 1 and save
		// to file at 2.
		assertEquals(3, host.top(NoteContextViewer_Option.class).getListAdapter().getCount());
		host.clickItem(1);
		// Changing the font sets the name to 4, and the reloaded page's style loads that font.
		assertEquals("4", Common.fontName);
		assertTrue(host.page(R.id.notecontextviewer_wvMain).contains("src: url(\"4\")"));
		host.tapBottomLeft().clickItem(0);
		NoteContextViewer viewer = host.top(NoteContextViewer.class);
		assertEquals(View.VISIBLE, viewer.wvEdit.getVisibility());
		// A bottom-left tap before any selection keeps the viewer on top; only after a selection
		// does the next tap open Send with it.
		host.tapBottomLeft();
		host.top(NoteContextViewer.class);
		host.select(R.id.notecontextviewer_wvEdit, "a").tapBottomLeft();
		assertEquals("a", host.top(Send.class).msgToSend);
		// Two backs leave Send and selection mode, hiding the edit view again; one more back
		// returns to the note list.
		host.back().back();
		assertEquals(View.INVISIBLE, viewer.wvEdit.getVisibility());
		host.back().top(NoteList.class);
	}

	@Test
	public void saveToFileWalksFromRootIntoAFolderWithoutSubfolders() throws Exception {
		// The canonical path makes the folder names match what the browser lists and what
		// currDirPath reports.
		File target = Files.createTempDirectory("notes").toFile().getCanonicalFile();
		// A sibling folder gives the parent another entry, so the target is found by name among
		// several.
		new File(target.getParentFile(), target.getName() + "-sibling").mkdir();
		addNote(1, "a", "<p>\ufee3\ufe98\ufee6 saved</p>");
		host.clickItem(4).clickItem(0).clickItem(0).tapBottomLeft().clickItem(2);
		FileBrowser browser = host.top(FileBrowser.class);
		// The text to save is the note's content without the paragraph tags, so "<p>word
		// saved</p>" yields "word saved" after trim.
		assertEquals("\ufee3\ufe98\ufee6 saved", browser.textToSave.trim());
		// The browser starts at the root. Dropping the leading slash and splitting turns a path
		// like /tmp/notes1 into tmp, then notes1, each clicked by its index in dirName.
		for (String folder : target.getPath().substring(1).split("/")) {
			int position = Arrays.asList(browser.dirName).indexOf(folder);
			assertTrue(folder, position >= 0);
			host.clickItem(position);
		}
		assertEquals(target.getPath(), browser.currDirPath);
		// The target has no subfolders, so the list view is hidden.
		assertEquals(View.INVISIBLE, browser.getListView().getVisibility());
		// Back climbs one level to the parent.
		host.back();
		assertEquals(target.getParent(), browser.currDirPath);
		// Re-entering the target and tapping bottom-left writes the file and shows the success
		// message, which is compared verbatim.
		host.clickItem(Arrays.asList(browser.dirName).indexOf(target.getName())).tapBottomLeft();
		assertEquals("\ufed3\ufe8e\ufbfe\ufede \ufe8d\ufbfe\ufea0\ufe8e\ufea9 \ufeb7\ufeaa", host.top(ShowMessage.class).message);
		File[] saved = target.listFiles();
		// Exactly one file is written, named with the Note_ prefix and holding the text in UTF-8.
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().startsWith("Note_"));
		assertEquals("\ufee3\ufe98\ufee6 saved", new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8).trim());
		// OK on the message returns to the note viewer.
		host.click(host.top(ShowMessage.class).btnOk);
		host.top(NoteContextViewer.class);
	}

	@Test
	public void aFolderThatCannotBeWrittenGivesTheFailureMessage() {
		addNote(1, "a", "<p>a</p>");
		host.clickItem(4).clickItem(0).clickItem(0).tapBottomLeft().clickItem(2);
		FileBrowser browser = host.top(FileBrowser.class);
		// The proc folder at the root cannot be written, so saving there shows the failure text
		// instead.
		host.clickItem(Arrays.asList(browser.dirName).indexOf("proc")).tapBottomLeft();
		assertEquals("\ufea7\ufec4\ufe8e \ufea9\ufead \ufe8d\ufbfe\ufea0\ufe8e\ufea9 \ufed3\ufe8e\ufbfe\ufede", host.top(ShowMessage.class).message);
	}
}
