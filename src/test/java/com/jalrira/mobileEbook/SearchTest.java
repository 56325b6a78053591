/*
 * Exercises Search, reached from grid item 5 and section position 0. Tests type on its keyboard by
 * key index, run the search, then read the count message, the result list, and the result pages in
 * ContextViewer. Key indexes depend on the current layout, which the shift, digits and language
 * keys switch. Each search runs two seconds of looper time before its result screen is checked.
 */
package com.jalrira.mobileEbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import CustomClass.Common;
import CustomClass.CommonVariable;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search through a section's pages. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * Key indexes of the control keys used below.
	 */
	static final int SHIFT = 21, DELETE = 29, LANGUAGE = 30, DIGITS = 33;
	// the Persian keys of the word for "text", and the word shaped as the pages hold it
	static final int[] MATN = { 19, 17, 18 };
	static final String SHAPED_MATN = "\ufee3\ufe98\ufee6";

	Host host;

	@Before
	public void toSearch() {
		host = Host.toGrid().clickItem(5).clickItem(0);
		host.top(Search.class);
	}

	/**
	 * Reads the loaded page of the search label, where the typed text appears shaped.
	 */
	String typed() {
		return host.page(R.id.search_lblsearch);
	}

	@Test
	public void aPersianWordIsFoundOnSeveralPagesAndListed() {
		host.keys(R.id.search_keyboardView, MATN);
		assertTrue(typed().contains(SHAPED_MATN));
		host.tapBottomLeft().run(2000);
		SearchResultCountMessage count = host.top(SearchResultCountMessage.class);
		// Four matches in total: one on page 1, two on page 2 and one on page 4.
		assertEquals("4", host.text(R.id.searchresultcountmessage_lblMessage1));
		host.click(count.btnOk);
		SearchResultList list = host.top(SearchResultList.class);
		assertEquals(3, list.getListAdapter().getCount());
		assertEquals("[1, 2, 4]", java.util.Arrays.toString(list.pageNumbers));
		assertEquals("[1, 2, 1]", java.util.Arrays.toString(list.searchCountInPage));
		View row = list.getListAdapter().getView(1, null, list.getListView());
		// The row for page 2 shows its value with a leading space.
		assertEquals(" 2", ((TextView) row.findViewById(R.id.searchresultlist_row_lblItem4)).getText().toString());
		host.back();
		Search search = host.top(Search.class);
		// Back clears the raw search text and shows the keyboard again.
		assertEquals("", search.searchText_Raw);
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.search_keyboardView).getVisibility());
	}

	@Test
	public void resultPagesOpenHighlightedAndStepToTheNextResult() throws Exception {
		host.keys(R.id.search_keyboardView, MATN).tapBottomLeft().run(2000);
		host.click(host.top(SearchResultCountMessage.class).btnOk).clickItem(0);
		ContextViewer viewer = host.top(ContextViewer.class);
		assertEquals("1", host.text(R.id.header_lblTopString));
		// Result pages carry a searchPrompt script, and calling onBodyLoad makes the viewer load a
		// javascript: URL that invokes it.
		assertTrue(host.page(R.id.contextviewer_wvMain).contains("function searchPrompt"));
		host.script(R.id.contextviewer_wvMain, "onBodyLoad", null);
		assertTrue(org.robolectric.Shadows.shadowOf(viewer.wvMain).getLastLoadedUrl().startsWith("javascript:searchPrompt('"));
		// Top-right steps through result pages 2 and then 4, skipping 3, and past the last result
		// goes on to page 5; top-left from 5 lands on 2.
		host.tapTopRight();
		assertEquals("2", host.text(R.id.header_lblTopString));
		host.tapTopRight();
		assertEquals("4", host.text(R.id.header_lblTopString));
		assertTrue(host.page(R.id.contextviewer_wvMain).contains("<p id=\"4\""));
		host.tapTopRight();
		assertEquals("5", host.text(R.id.header_lblTopString));
		host.tapTopLeft();
		assertEquals("2", host.text(R.id.header_lblTopString));
	}

	@Test
	public void theKafKeyFindsTheWordsThatThePagesSpellWithIt() {
		// Keys 13 and 20 find three matches, on pages 3 and 4.
		host.keys(R.id.search_keyboardView, 13, 20).tapBottomLeft().run(2000);
		assertEquals("3", host.text(R.id.searchresultcountmessage_lblMessage1));
		host.click(host.top(SearchResultCountMessage.class).btnOk);
		assertEquals("[3, 4]", java.util.Arrays.toString(host.top(SearchResultList.class).pageNumbers));
	}

	@Test
	public void shaddaPairsAtTheStartOrWithoutAJoinedGlyphAreTyped() {
		// On the shifted layout key 14 types the shadda twice, so the four keys give four marks;
		// the label shows them as the two glyphs asserted.
		host.keys(R.id.search_keyboardView, SHIFT, 14, 11, 14, 15);
		assertEquals("\u0651\u064e\u0651\u0652", host.top(Search.class).searchText_Raw);
		assertTrue(typed().contains("\ue825\ue822"));
	}

	@Test
	public void aWordOnNoPageGivesTheMessage() {
		// Key 1 alone matches nothing. The message text is compared verbatim, and the shared
		// result list stays empty.
		host.keys(R.id.search_keyboardView, 1).tapBottomLeft().run(2000);
		ShowMessage message = host.top(ShowMessage.class);
		assertEquals("\ufee3\ufeee\ufead\ufea9\ufbfc \ufbfe\ufe8e\ufed3\ufe96 \ufee7\ufeb8\ufeaa", message.message);
		assertTrue(CommonVariable.common.arSearchResult.isEmpty());
	}

	@Test
	public void anEnglishTermIsFound() {
		// The language key switches to English, where keys 26, 9, 9 and 19 spell book, found
		// twice.
		host.keys(R.id.search_keyboardView, LANGUAGE, 26, 9, 9, 19);
		assertEquals("book", host.top(Search.class).searchText_Raw);
		host.tapBottomLeft().run(2000);
		assertEquals("2", host.text(R.id.searchresultcountmessage_lblMessage1));
	}

	@Test
	public void keyboardSwitchesLayoutsAndDeletes() {
		Search search = host.top(Search.class);
		assertEquals(Search.KeyboardState.FA, search.keyboardState);
		host.keys(R.id.search_keyboardView, SHIFT);
		assertEquals(Search.KeyboardState.FA_Shift, search.keyboardState);
		host.keys(R.id.search_keyboardView, DIGITS);
		assertEquals(Search.KeyboardState.FA_Number, search.keyboardState);
		// On the digit layout, keys 2 and 5 type the digits 2 and 5.
		host.keys(R.id.search_keyboardView, 2, 5);
		assertEquals("25", search.searchText_Raw);
		host.keys(R.id.search_keyboardView, DELETE);
		assertEquals("2", search.searchText_Raw);
		host.keys(R.id.search_keyboardView, LANGUAGE);
		assertEquals(Search.KeyboardState.EN, search.keyboardState);
		// In English, shift then key 12 types A, giving 2A. Three deletes on two characters end at
		// empty without error.
		host.keys(R.id.search_keyboardView, SHIFT, 12);
		assertEquals("2A", search.searchText_Raw);
		host.keys(R.id.search_keyboardView, DELETE, DELETE, DELETE);
		assertEquals("", search.searchText_Raw);
		// Searching empty text keeps Search open with its footer label visible.
		host.tapBottomLeft();
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.footer_lblBottomLeftString).getVisibility());
		host.top(Search.class);
		// The first click sets the left-to-right attribute and icon; the second removes ltr again.
		host.click(search.btnDirection);
		assertEquals("dir=ltr align=left", search.attributDirection);
		assertEquals(R.drawable.ltrdirection, org.robolectric.Shadows.shadowOf(search.btnDirection.getDrawable()).getCreatedFromResId());
		host.click(search.btnDirection);
		assertFalse(search.attributDirection.contains("ltr"));
		assertEquals(Common.NORMALSTATE, Common.ContextViewer_State);
	}
}
