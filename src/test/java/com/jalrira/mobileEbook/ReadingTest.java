/*
 * Checks the reading path from a fresh grid: the table of contents in MainList, the page viewer
 * ContextViewer with its tap zones and options, CustomTextView's text drawing, and the start-study
 * entry. Pages are identified by the number in the header's top label. In the viewer, top-right
 * and top-left taps turn pages. A bottom-left tap opens options in this order: copy, note, change
 * font, save study page, go to page.
 */
package com.jalrira.mobileEbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import CustomClass.Common;
import CustomClass.CustomDataBase;
import CustomClass.CustomTextView;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Table of contents, reading, reader options, start study. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

	Host host;

	@Before
	public void toGrid() {
		host = Host.toGrid();
	}

	/** Section 1's TOC, then lesson 2 of chapter 1, which opens page 3. */
	Host openPage3() {
		return host.clickItem(0).clickItem(0).clickItem(1);
	}

	/**
	 * Reads the page number shown in the viewer header.
	 */
	String pageNumber() {
		return host.text(R.id.header_lblTopString);
	}

	@Test
	public void tableOfContentsDescendsOpensAndClimbs() {
		host.clickItem(0);
		MainList mainList = host.top(MainList.class);
		// The top level lists two chapters. Tapping the first descends to level 1, which also
		// lists two, and back climbs to level 0 without leaving MainList.
		assertEquals(2, mainList.getListAdapter().getCount());
		host.clickItem(0);
		assertEquals(1, mainList.currentlevelIndex);
		assertEquals(2, mainList.getListAdapter().getCount());
		host.back();
		assertEquals(0, mainList.currentlevelIndex);
		host.clickItem(0).clickItem(1);
		host.top(ContextViewer.class);
		assertEquals("3", pageNumber());
		assertTrue(host.page(R.id.contextviewer_wvMain).contains("<p id=\"3\""));
		// After leaving the viewer and running one second of main looper time, nothing is left
		// scheduled, which Robolectric reports as a zero next task time.
		host.back().run(1000);
		assertEquals(java.time.Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
		host.back().back();
		host.top(MainActivity_Grid.class);
	}

	@Test
	public void longPressOffersTextOrSubList() {
		// The text button of MainList_Option opens the chapter's first page: 4 for the second
		// chapter and 1 for the first.
		host.clickItem(0).longPressItem(1);
		host.click(host.top(MainList_Option.class).findViewById(R.id.mainlist_option_btnText));
		assertEquals("4", pageNumber());
		host.back().longPressItem(0);
		host.click(host.top(MainList_Option.class).findViewById(R.id.mainlist_option_btnText));
		assertEquals("1", pageNumber());
		host.back().longPressItem(0);
		// The sub-list button descends to level 1 instead of opening text.
		host.click(host.top(MainList_Option.class).findViewById(R.id.mainlist_option_btnSubFehrest));
		assertEquals(1, host.top(MainList.class).currentlevelIndex);
		// A long press cancelled with back must not stop the next tap from opening lesson 2 on
		// page 3.
		host.longPressItem(1).back().clickItem(1);
		assertEquals("3", pageNumber());
	}

	@Test
	public void aLeftAlignedMarkSitsOnTheLetterBeforeIt() {
		final java.util.List<Float> xs = new java.util.ArrayList<Float>();
		// Records the x of each drawText call instead of drawing.
		Canvas canvas = new Canvas() {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				xs.add(x);
			}
		};
		new CustomTextView(host.top()).drawString_LTR(canvas, "a\u064eb", 2, 10, 0, 100);
		// The three calls come in order letter, mark, letter. The mark's x must lie between the
		// first letter's x (inclusive) and the next letter's x (exclusive).
		assertTrue(xs.get(1) >= xs.get(0) && xs.get(1) < xs.get(2));
	}

	@Test
	public void pagesTurnAcrossFilesAndStopAtTheEnds() {
		// From page 3, a top-right tap turns to page 4, which opens the next chapter.
		openPage3().tapTopRight();
		assertEquals("4", pageNumber());
		assertTrue(host.page(R.id.contextviewer_wvMain).contains("<p id=\"4\""));
		host.tapTopLeft();
		assertEquals("3", pageNumber());
		// Four more taps from 3 reach 6 and stay there, so 6 is the last page; page 1 likewise
		// stays put under a top-left tap.
		host.tapTopRight().tapTopRight().tapTopRight().tapTopRight();
		assertEquals("6", pageNumber());
		host.back().clickItem(0);
		assertEquals("1", pageNumber());
		host.tapTopLeft();
		assertEquals("1", pageNumber());
	}

	@Test
	public void copySendsTheSelectedText() throws Exception {
		openPage3().tapBottomLeft().clickItem(0);
		ContextViewer viewer = host.top(ContextViewer.class);
		assertEquals(View.VISIBLE, viewer.wvEdit.getVisibility());
		// Copy shows the edit view and sets the shared selection state in Common.
		assertEquals(Common.SELECTIONTEXTSTATE, Common.ContextViewer_State);
		host.select(R.id.contextviewer_wvEdit, "\ufee3\ufe98\ufee6").tapBottomLeft();
		assertEquals("\ufee3\ufe98\ufee6", host.top(Send.class).msgToSend);
	}

	@Test
	public void noteSavesTheSelectionUnderTheSection() throws Exception {
		openPage3().tapBottomLeft().clickItem(1);
		// A selection followed by a bottom-left tap saves it as a section 1 note and returns the
		// shared state to normal.
		host.select(R.id.contextviewer_wvEdit, "\ufed3\ufbfe\ufee0\ufee2").tapBottomLeft();
		assertEquals(Common.NORMALSTATE, Common.ContextViewer_State);
		CustomDataBase.Note_Row[] notes = new CustomDataBase(host.top()).note_SelectRows(1);
		assertEquals(1, notes.length);
		// The first title carries page 3, and the content wraps the selection in a right-to-left
		// paragraph.
		assertEquals(" - \ufebb\ufed4\ufea4\ufeea 3 - ", notes[0].title1);
		assertEquals("<p dir=rtl align=right>\ufed3\ufbfe\ufee0\ufee2</p>", notes[0].content);
	}

	@Test
	public void aSelectionOnAnEarlierPageIsNotSavedFromTheNextOne() throws Exception {
		openPage3().tapBottomLeft().clickItem(0);
		// A selection on page 3 is copied, and both Send and selection mode are left with back.
		host.select(R.id.contextviewer_wvEdit, "\ufee3\ufe98\ufee6").tapBottomLeft().back().back();
		// On page 4, the note option with no new selection stays in selection state and saves
		// nothing, so the earlier selection is not reused.
		host.tapTopRight().tapBottomLeft().clickItem(1).tapBottomLeft();
		assertEquals(Common.SELECTIONTEXTSTATE, Common.ContextViewer_State);
		assertEquals(0, new CustomDataBase(host.top()).note_SelectRows(1).length);
	}

	@Test
	public void changeFontReloadsWithTheNextFont() {
		openPage3().tapBottomLeft().clickItem(2);
		assertEquals("4", Common.fontName);
		assertTrue(host.page(R.id.contextviewer_wvMain).contains("src: url(\"4\")"));
		// Two more changes bring the name to 3, so the fonts do not simply alternate between two.
		host.tapBottomLeft().clickItem(2).tapBottomLeft().clickItem(2);
		assertEquals("3", Common.fontName);
		// Opening and closing the options leaves the normal state, and paging still works.
		host.tapBottomLeft().back();
		assertEquals(Common.NORMALSTATE, Common.ContextViewer_State);
		host.tapTopRight();
		assertEquals("4", pageNumber());
	}

	@Test
	public void goToPageOpensTheTypedPageAndBackLeavesIt() {
		openPage3().tapBottomLeft().clickItem(4);
		GotoPage gotoPage = host.top(GotoPage.class);
		// With nothing typed, the button keeps GotoPage open.
		host.click(gotoPage.btnGotoPage);
		host.top(GotoPage.class);
		// Key 12 deletes, so 5, delete, 1, delete, 5 leaves 5.
		host.keys(R.id.gotopage_keyboardView, 5, 12, 1, 12, 5);
		assertEquals("5", host.text(R.id.gotopage_lblgotopage));
		host.click(gotoPage.btnGotoPage);
		assertEquals("5", pageNumber());
		assertTrue(host.page(R.id.contextviewer_wvMain).contains("<p id=\"5\""));
		// Reopening go-to-page and backing out keeps page 5, and the next page is 6.
		host.tapBottomLeft().clickItem(4).back();
		assertEquals("5", pageNumber());
		host.tapTopRight();
		assertEquals("6", pageNumber());
	}

	@Test
	public void startStudyOpensTheDefaultPageThenTheSavedOne() {
		// Grid item 3 opens SectionList for study; position 1 is section 2, which first opens page
		// 1.
		host.clickItem(3);
		assertEquals("GoToStudyPage", host.top(SectionList.class).destinationForm);
		host.clickItem(1);
		assertEquals("1", pageNumber());
		host.tapTopRight();
		assertEquals("2", pageNumber());
		// Option 3 stores page 2 as section 2's study page, while section 1 still has no row.
		host.tapBottomLeft().clickItem(3);
		assertEquals(2, new CustomDataBase(host.top()).studyPage_SelectRow(2).pageNumber);
		assertNull(new CustomDataBase(host.top()).studyPage_SelectRow(1));
		host.back().clickItem(1);
		assertEquals("2", pageNumber());
		// Section 1, with no stored row, is also expected to open page 2.
		host.back().clickItem(0);
		assertEquals("2", pageNumber());
		assertTrue(host.page(R.id.contextviewer_wvMain).contains("<p id=\"2\""));
	}

	@Test
	public void sectionWithoutContentShowsTheMessage() {
		// Section position 2 has no content and shows a message; OK returns to SectionList.
		host.clickItem(3).clickItem(2);
		ShowMessage message = host.top(ShowMessage.class);
		assertFalse(message.message.isEmpty());
		host.click(message.btnOk);
		host.top(SectionList.class);
		// Back to the grid and then grid item 2 leave only the grid on the stack.
		host.back().clickItem(2);
		host.top(MainActivity_Grid.class);
		assertEquals(1, host.stack.size());
	}
}
