/*
 * Sets up the settings screen: onCreate shows the notification switch's stored state from
 * ScreenshotPrefs and gives each row or button its own listener built with this activity.
 * onCreateDialog builds the three message dialogs by numeric id.
 */
package com.torridex.screenshot;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;

import com.torridex.commonlib.dialog.DialogBuilder;
import com.xiaowen.screenshot.R;

/**
 * The settings screen: the notification switch, the browser, help, about, feedback and sharing
 * the app.
 */
public class SettingsActivity extends Activity {
	ImageView showNoteIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		showNoteIcon = (ImageView) findViewById(R.id.show_note_icon);
		// The image is set once from the stored flag here; nothing in this class updates it
		// afterwards.
		showNoteIcon.setImageResource(ScreenshotPrefs.getShowNotification(this)
				? R.drawable.ic_setting_on : R.drawable.ic_setting_off);

		findViewById(R.id.close_btn).setOnClickListener(new SettingsCloseListener(this));
		findViewById(R.id.notification_row).setOnClickListener(new NotificationToggleListener(this));
		findViewById(R.id.browse_btn).setOnClickListener(new OpenBrowseListener(this));
		findViewById(R.id.howto_btn).setOnClickListener(new OpenHowToListener(this));
		findViewById(R.id.about_btn).setOnClickListener(new OpenAboutListener(this));
		findViewById(R.id.feedback_btn).setOnClickListener(new OpenFeedbackListener(this));
		findViewById(R.id.share_app_btn).setOnClickListener(new ShareAppListener(this));
	}

	/**
	 * 1 tells how to take a screenshot, 2 is about the app and 3 offers to send feedback by mail.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// A fresh builder per call; each case returns its own dialog at once.
		DialogBuilder builder = new DialogBuilder(this);
		switch (id) {
		case 1:
			return builder.setMessage(R.string.howto_message)
					.setPositiveButton(R.string.ok, null).create();
		case 2:
			return builder.setMessage(R.string.about_message)
					.setPositiveButton(R.string.ok, null).create();
		case 3:
			// Only the feedback dialog has a second button; send goes to FeedbackMailListener with
			// this activity.
			return builder.setMessage(R.string.feedback_message)
					.setPositiveButton(R.string.send, new FeedbackMailListener(this))
					.setNegativeButton(R.string.cancel, null)
					.setDefaultButton(0).create();
		}
		// Any id other than 1, 2 and 3 gets no dialog.
		return null;
	}
}
