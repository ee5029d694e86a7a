/*
 * Checks MainActivity under Robolectric: the app wall button's badge and the entry count across
 * two launches, and the start button's path through the rating prompt into ShotService with the
 * right command. Preferences carry over between activities within a test, so the second launch
 * sees what the first left.
 */
package com.torridex.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torridex.commonlib.ui.AppWallListActivity;
import com.xiaowen.screenshot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Reads which drawable resource the button's background was created from, so the badge state
	 * can be compared by id.
	 */
	private static int background(MainActivity activity) {
		return shadowOf(activity.findViewById(R.id.app_wall_icon_btn).getBackground()).getCreatedFromResId();
	}

	@Test
	public void launchShowsTheBadgedAppWallButtonAndCountsEntries() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A first launch shows the red-cornered icon and counts one entry.
		assertEquals(R.drawable.common_app_wall_icon_corner_red_sel, background(activity));
		assertEquals(1, ScreenshotPrefs.getEnterCount(activity));

		activity.findViewById(R.id.app_wall_icon_btn).performClick();
		Intent wall = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppWallListActivity.class.getName(), wall.getComponent().getClassName());
		// Opening the wall once is what gives the plain icon on the next launch.
		Robolectric.buildActivity(AppWallListActivity.class, wall).setup();

		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(R.drawable.common_app_wall_icon_sel, background(again));
		assertEquals(2, ScreenshotPrefs.getEnterCount(again));
	}

	@Test
	public void startAsksFirstThenStartsTheServiceWithItsNotification() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.start_btn).performClick();
		// With the rating prompt on, the click only shows the dialog; no service starts yet.
		assertNull(shadowOf(activity).getNextStartedService());

		Shots.clickDialog(R.id.positiveButton);
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(ShotService.class.getName(), service.getComponent().getClassName());
		// Command 1 because the notification setting, never changed here, reads true, and
		// startShooting maps true to 1.
		assertEquals(1, service.getIntExtra("command", 0));
		assertTrue(ScreenshotPrefs.getCaptureState(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void declinedPromptIsNotShownAgain() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.start_btn).performClick();
		Shots.clickDialog(R.id.negativeButton);
		// The negative button turns the prompt off and neither starts the service nor closes the
		// launcher.
		assertFalse(ScreenshotPrefs.getPromptRate(activity));
		assertNull(shadowOf(activity).getNextStartedService());
		assertFalse(activity.isFinishing());

		// With notifications off and no prompt left, start goes straight to the service with
		// command 2.
		ScreenshotPrefs.setShowNotification(activity, false);
		activity.findViewById(R.id.start_btn).performClick();
		assertEquals(2, shadowOf(activity).getNextStartedService().getIntExtra("command", 0));
		assertTrue(activity.isFinishing());
	}
}
