/*
 * Robolectric tests that drive the settings screen by clicking its rows and checking what each
 * click leaves behind: the stored notification flag, the drawable shown for it, the command sent
 * to the started service, the dialog text, and the activities started. Each test builds a fresh
 * activity with setup(), so it has been created, started and resumed before the first click.
 */
package com.torridex.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.xiaowen.screenshot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	/**
	 * Asks the Robolectric shadow which drawable resource the icon's current drawable was created
	 * from, so the tests compare resource ids instead of pixels.
	 */
	private static int icon(SettingsActivity activity) {
		return shadowOf(activity.showNoteIcon.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void notificationRowFlipsFlagIconAndCommand() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// A fresh activity shows the flag as on.
		assertEquals(R.drawable.ic_setting_on, icon(activity));
		activity.findViewById(R.id.notification_row).performClick();
		assertFalse(ScreenshotPrefs.getShowNotification(activity));
		assertEquals(R.drawable.ic_setting_off, icon(activity));
		// getNextStartedService removes the intent it returns, so the check after the second click
		// sees only that click's intent; the default of 0 makes a missing command extra fail the
		// check.
		assertEquals(2, shadowOf(activity).getNextStartedService().getIntExtra("command", 0));

		activity.findViewById(R.id.notification_row).performClick();
		assertTrue(ScreenshotPrefs.getShowNotification(activity));
		assertEquals(R.drawable.ic_setting_on, icon(activity));
		// Turning the flag back on sends command 1, where turning it off sent 2.
		assertEquals(1, shadowOf(activity).getNextStartedService().getIntExtra("command", 0));
	}

	@Test
	public void rowsOpenTheirDialogsAndScreens() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		activity.findViewById(R.id.howto_btn).performClick();
		assertEquals(activity.getString(R.string.howto_message),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_msg)).getText().toString());
		activity.findViewById(R.id.feedback_btn).performClick();
		// Feedback opens a confirmation dialog first; the mail intent is looked for only after its
		// positive button is tapped.
		Shots.clickDialog(R.id.positiveButton);
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());

		activity.findViewById(R.id.share_app_btn).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser only wraps the send intent, so the shared text is read from the inner
		// intent.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Try Screenshot: market://details?id=com.xiaowen.screenshot",
				send.getStringExtra(Intent.EXTRA_TEXT));

		activity.findViewById(R.id.browse_btn).performClick();
		assertEquals(BrowseActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.close_btn).performClick();
		// Close ends the screen rather than starting another activity.
		assertTrue(activity.isFinishing());
	}
}
