/*
 * Exercises the app wall from MainActivity: an installed app is faked in Robolectric's package
 * manager and the wall list is opened through the launcher's icon button. The test then checks the
 * list contents, the market intent a tap sends, the icon state flags afterwards, and that a tap
 * with no market app starts nothing.
 */
package com.torridex.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.torridex.commonlib.ui.AppWall;
import com.torridex.commonlib.ui.AppWallItem;
import com.torridex.commonlib.ui.AppWallListActivity;
import com.xiaowen.screenshot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppWallTest {
	@Test
	public void listLeavesOutInstalledAppsAndLinksToTheMarket() {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.sampleapps.qrbarcodescanner";
		// With this package installed, its entry must be left out; the rest of the list is
		// expected to hold nine.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Before the wall has been opened, the flicker flag is on.
		assertTrue(AppWall.isFlickerEnabled(main));
		main.findViewById(R.id.app_wall_icon_btn).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();

		AppWallListActivity wall = Robolectric.buildActivity(AppWallListActivity.class, open).setup().get();
		ListView list = (ListView) wall.findViewById(R.id.list_apps);
		assertEquals(9, list.getCount());
		AppWallItem first = (AppWallItem) list.getItemAtPosition(0);
		assertEquals("Voice Changer", first.getName());

		// Tapping the first entry must start ACTION_VIEW on its market page; once the wall has
		// been used, both the flicker and the corner icon are off.
		list.performItemClick(null, 0, 0);
		Intent market = shadowOf(wall).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.sampleapps.voicechanger", market.getDataString());
		assertFalse(AppWall.isFlickerEnabled(wall));
		assertFalse(AppWall.isCornerIconShown(wall));

		// with no market app to open the page, a tap does nothing
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		list.performItemClick(null, 1, 1);
		assertNull(shadowOf(wall).getNextStartedActivity());
		assertFalse(wall.isFinishing());
	}
}
