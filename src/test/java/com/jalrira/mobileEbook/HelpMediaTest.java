/*
 * Drives the app from the main grid through Host under Robolectric. The tests open each help topic
 * and page through help, then have page scripts ask for audio, video and the map, and check the
 * Player and MapViewer screens that appear. Media decoding is faked as five seconds long, so
 * durations and seek bar values are fixed.
 */
package com.jalrira.mobileEbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Help, and the audio, video and map a page asks for. */
@RunWith(RobolectricTestRunner.class)
public class HelpMediaTest {

	Host host;

	@Before
	public void toGrid() {
		// toGrid resets Common's static fields and runs the splash and progress screens, so each
		// test starts from the grid.
		host = Host.toGrid();
		// what the host's decoder would find in the sample media: five seconds
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(5000, 0));
	}

	/**
	 * In both help and content viewers, the header label shows the current page number.
	 */
	String pageNumber() {
		return host.text(R.id.header_lblTopString);
	}

	@Test
	public void eachHelpTopicOpensOnItsPage() {
		// Grid item 6 opens the help list; topic n then opens on page n + 1.
		host.clickItem(6);
		assertEquals(7, host.top(HelpList.class).getListAdapter().getCount());
		for (int topic = 0; topic < 7; topic++) {
			host.clickItem(topic);
			host.top(HelpContextViewer.class);
			assertEquals(String.valueOf(topic + 1), pageNumber());
			host.back();
		}
	}

	@Test
	public void helpPagesTurnAndStopAtTheFirstAndLast() {
		// Topic 5 opens on page 6, and one forward turn reaches 7, the last page, where a further
		// forward tap stays put.
		host.clickItem(6).clickItem(5).tapTopRight();
		assertEquals("7", pageNumber());
		assertTrue(host.page(R.id.helpcontextviewer_wvMain).contains("\ufe9f\ufeb4\ufe98\ufea0\ufeee"));
		host.tapTopRight();
		assertEquals("7", pageNumber());
		host.tapTopLeft();
		assertEquals("6", pageNumber());
		// Topic 0 opens on page 1, the first page, so a backward tap stays there; two forward taps
		// reach 3.
		host.back().clickItem(0).tapTopLeft();
		assertEquals("1", pageNumber());
		host.tapTopRight().tapTopRight();
		assertEquals("3", pageNumber());
		// The viewer is restarted from its own intent after both screens have closed; it opens on
		// page 3 again, so the page outlives the activity.
		Intent again = host.top().getIntent();
		host.back().back();
		host.start(null, again, -1);
		assertEquals("3", pageNumber());
	}

	/** Opens page 2 of section 1, which has the audio link. */
	ContextViewer toPage2() {
		host.clickItem(0).clickItem(0).clickItem(0).tapTopRight();
		return host.top(ContextViewer.class);
	}

	@Test
	public void aPageAsksForAudioWhichPlaysPausesAndFollowsItsPosition() throws Exception {
		toPage2();
		// Host calls the bridge method off the main thread, as a WebView would.
		host.script(R.id.contextviewer_wvMain, "playAudio", "60");
		Player player = host.top(Player.class);
		assertFalse(player.isVideo);
		assertNotNull(((ImageView) player.findViewById(R.id.player_ImageView)).getDrawable());
		assertEquals(View.INVISIBLE, player.findViewById(R.id.player_VideoView).getVisibility());
		assertTrue(player.mediaPlayer.isPlaying());
		// The faked 5000 ms duration sets the seek bar's max to 5000, which formatTime shows as
		// "00:05".
		assertEquals("00:05", host.text(R.id.player_lbltimedur));
		assertEquals(5000, ((SeekBar) player.findViewById(R.id.seekbartimeline)).getMax());
		assertEquals(player.getString(R.string.player_PauseText), player.btnPlayPause.getText().toString());
		// 1100 ms lets the 500 ms refresh run at 500 and 1000, so progress is about 1000, within a
		// 100 ms margin.
		host.run(1100);
		assertEquals(1000, ((SeekBar) player.findViewById(R.id.seekbartimeline)).getProgress(), 100);
		assertEquals("00:01", host.text(R.id.player_lbltimePos));
		host.click(player.btnPlayPause);
		assertFalse(player.mediaPlayer.isPlaying());
		assertEquals(player.getString(R.string.player_PlayText), player.btnPlayPause.getText().toString());
		host.click(player.btnPlayPause);
		assertTrue(player.mediaPlayer.isPlaying());
		// Back stops and releases the player, and the viewer that asked for it returns to the top.
		host.back();
		host.top(ContextViewer.class);
	}

	@Test
	public void aPageAsksForVideo() throws Exception {
		host.clickItem(0).clickItem(0).clickItem(1);
		host.script(R.id.contextviewer_wvMain, "playVideo", "61");
		Player player = host.top(Player.class);
		assertTrue(player.isVideo);
		assertEquals(View.VISIBLE, player.findViewById(R.id.player_VideoView).getVisibility());
		assertEquals(View.INVISIBLE, player.findViewById(R.id.player_ImageView).getVisibility());
		assertTrue(player.mediaPlayer.isPlaying());
		// The point at 0.95 of the width and 0.995 of the height lies in the Player's bottom-right
		// back area.
		host.tapBottomRight();
		host.top(ContextViewer.class);
	}

	@Test
	public void aPageAsksForTheMapWhichRefits() throws Exception {
		// A long press on the second list item opens MainList_Option, and its text button opens
		// the content viewer.
		host.clickItem(0).longPressItem(1);
		host.click(host.top(MainList_Option.class).btnText);
		host.script(R.id.contextviewer_wvMain, "showMap", "25");
		MapViewer viewer = host.top(MapViewer.class);
		assertTrue(host.page(R.id.mapviewer_webview).contains("<img src=\"25\">"));
		// A bottom-left tap in MapViewer switches the web view to the SINGLE_COLUMN layout.
		host.tapBottomLeft();
		assertEquals(WebSettings.LayoutAlgorithm.SINGLE_COLUMN, viewer.webView.getSettings().getLayoutAlgorithm());
		host.back();
		host.top(ContextViewer.class);
	}
}
