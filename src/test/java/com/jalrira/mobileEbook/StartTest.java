/*
 * Checks startup and the main grid: splash timing with its sound, the progress screen, and section
 * data loaded into Common. It also covers border and background scaling, skipping and leaving the
 * splash, an altered hash entry forcing exit, the grid's destinations, and the exit picture. Time
 * advances with host.run in milliseconds, and host.stack holds the open activities.
 */
package com.jalrira.mobileEbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import CustomClass.Common;

import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Start, content check, main grid, exit. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashAndProgressLeadToTheGridOfSections() {
		// what the host's decoder would find in the splash sound: twenty seconds
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(20000, 0));
		// The splash has two canvases, and its sound is playing after 100 ms.
		Host host = Host.launch();
		assertEquals(2, ((Splash_General) host.top()).splashCanvasCount);
		host.run(100);
		assertTrue(((Splash_General) host.top()).mediaPlayer.isPlaying());
		// At 5.2 s the splash is still shown; by 11.2 s the progress screen is, and 3 s later the
		// grid of seven items in two columns.
		host.run(5100);
		host.top(Splash_General.class);
		host.run(6000);
		host.top(Splash_Progress.class);
		host.run(3000);
		GridView grid = (GridView) host.top(MainActivity_Grid.class).findViewById(R.id.mainActivity_gridview);
		assertEquals(7, grid.getAdapter().getCount());
		assertEquals(2, grid.getNumColumns());
		assertEquals("\ufee3\ufe92\ufe8e\ufee7\ufbfd", Common.sectionInfo[0][0]);
		assertEquals("29", Common.sectionInfo[5][1]);
		assertNotNull(Common.sectionIcons[6]);
		assertNotNull(Common.imgSelRec);
		assertFalse(Common.mustApplicationExit);
	}

	@Test
	public void aPauseHoldsTheProgressScreenUntilItResumes() {
		// A 5 s pause keeps the progress screen up; after resuming and 3 s, the grid is the only
		// activity.
		Host host = Host.launch().run(11000).pauseFor(5000);
		host.top(Splash_Progress.class);
		host.run(3000).top(MainActivity_Grid.class);
		assertEquals(1, host.stack.size());
		assertNotNull(Common.sectionIcons[6]);
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void aProgressScreenMadeAgainOpensOneGridWithBordersScaledOnce() {
		Host host = Host.launch().run(11000);
		host.top(Splash_Progress.class);
		// Recreating the progress screen must still yield a single grid, and the hdpi borders of
		// 45 and 5 must not be scaled twice.
		host.stack.get(0).controller.recreate();
		host.run(3000).top(MainActivity_Grid.class);
		assertEquals(1, host.stack.size());
		assertEquals(45, Common.topBottomBorder);
		assertEquals(5, Common.leftRightBorder);
	}

	@Test
	public void aBackgroundLargerThanTheScreenKeepsItsShape() {
		Host host = Host.toGrid();
		android.widget.RelativeLayout layout = new android.widget.RelativeLayout(host.top());
		Common.imgBgTexture = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
		// A 2000 by 1000 texture in a 480 by 800 area scales to width 480 and height 240, keeping
		// its 2:1 shape.
		Common.drawBackground(layout, 480, 800);
		assertEquals(240, Common.imgBgTexture.getHeight());
		Common.imgBgTexture = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);
		// A 1000 by 2000 texture scales to height 800 and width 400.
		Common.drawBackground(layout, 480, 800);
		assertEquals(400, Common.imgBgTexture.getWidth());
	}

	@Test
	public void touchSkipsTheSplashAndBackLeaves() {
		Host host = Host.launch();
		// A touch on the splash goes straight to the progress screen. Back from there empties the
		// stack, as does back on the splash.
		host.top().onTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 10, 10, 0));
		host.settle();
		host.top(Splash_Progress.class);
		host.back();
		assertTrue(host.stack.isEmpty());
		host = Host.launch().back();
		assertTrue(host.stack.isEmpty());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aChangedAssetClosesTheApp() throws Exception {
		Host host = Host.launch();
		// Alters entry 11 of the private htHash table used by the content check. After startup
		// this sets the exit flag and closes every activity.
		Field table = Common.class.getDeclaredField("htHash");
		table.setAccessible(true);
		((Hashtable<Object, Object>) table.get(null)).put("11", "changed");
		host.run(11000).run(3000);
		assertTrue(Common.mustApplicationExit);
		assertTrue(host.stack.isEmpty());
	}

	@Test
	public void gridItemsOpenTheirScreens() {
		Host host = Host.toGrid();
		host.clickItem(0).top(MainList.class);
		host.back().clickItem(1).top(MainList.class);
		// Grid item 2 leaves only the grid on the stack.
		host.back().clickItem(2);
		assertEquals(1, host.stack.size());
		String[] destinations = { "GoToStudyPage", "NotList", "Search" };
		for (int i = 0; i < 3; i++) {
			host.clickItem(3 + i);
			assertEquals(destinations[i], host.top(SectionList.class).destinationForm);
			// When a list view exists, its adapter count minus one must be 2, meaning three rows;
			// without a list view the -1 fails the check.
			assertEquals(2, host.top().findViewById(android.R.id.list) == null ? -1 : ((SectionList) host.top()).getListAdapter().getCount() - 1);
			// The bottom-right tap closes SectionList back to the grid.
			host.tapBottomRight();
		}
		host.clickItem(6).top(HelpList.class);
	}

	@Test
	public void exitShowsTheFinishPictureThenCloses() {
		// Back on the grid shows Finish with its picture; after 2.1 s the stack is empty.
		Host host = Host.toGrid().back();
		Finish finish = host.top(Finish.class);
		assertNotNull(((ImageView) finish.findViewById(R.id.finish_imgFinish)).getDrawable());
		assertEquals(1, host.stack.size());
		host.run(2100);
		assertTrue(host.stack.isEmpty());
		// The bottom-right tap on the grid also leads to Finish.
		host = Host.toGrid().tapBottomRight();
		host.top(Finish.class);
	}
}
