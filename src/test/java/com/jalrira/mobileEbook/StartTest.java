package com.jalrira.mobileEbook;

import static org.junit.Assert.assertEquals;

import CustomClass.Common;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashAndProgressLeadToTheGridOfSections() {
		Host host = Host.toGrid();
		GridView grid = (GridView) host.top().findViewById(R.id.mainActivity_gridview);
		assertEquals(7, grid.getAdapter().getCount());
		assertEquals("\ufee3\ufe92\ufe8e\ufee7\ufbfd", Common.sectionInfo[0][0]);
		assertEquals("29", Common.sectionInfo[5][1]);
	}
}
