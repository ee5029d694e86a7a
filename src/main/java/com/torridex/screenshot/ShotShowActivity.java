package com.torridex.screenshot;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;

import com.torridex.commonlib.dialog.ProcessDialog;
import com.xiaowen.screenshot.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The editor: shows one screenshot and lets the user crop it, cover parts with a mosaic, draw on
 * it with a pen, then save, share or delete it.
 */
public class ShotShowActivity extends Activity {
	/**
	 * True while a save runs in the background; the view ignores touches meanwhile.
	 */
	static boolean isSaving = false;

	String sharePath;
	boolean fromService = false;
	/**
	 * The text that the toast shows once the save has run.
	 */
	String saveMessage;
	boolean destroyed = false;
	boolean shareRequested = false;
	ProcessDialog loadingDialog;

	ShotView shotView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shot_show);
		shotView = (ShotView) findViewById(R.id.shot_view);

		Intent intent = getIntent();
		sharePath = intent.getStringExtra("file_path_from_service");
		// The service's extra wins. The browser's extra is read only when the service's is absent,
		// and fromService records which one supplied the path.
		fromService = sharePath != null;
		if (!fromService) {
			sharePath = intent.getStringExtra("file_path_from_browse");
		}
		// With no path the view gets a null bitmap. decodeFile also returns null for a missing or
		// unreadable file.
		Bitmap bitmap = (sharePath != null) ? BitmapFactory.decodeFile(sharePath) : null;
		shotView.setBitmap(bitmap, this);

		ShotShowClickListener listener = new ShotShowClickListener(this);
		int[] buttons = {R.id.crop_btn, R.id.mosaic_btn, R.id.pen_btn, R.id.pen_settings_btn,
				R.id.save_btn, R.id.share_btn, R.id.delete_btn};
		for (int id : buttons) {
			findViewById(id).setOnClickListener(listener);
		}
	}

	/**
	 * Mode 0 ends editing, 1 crops, 2 draws a mosaic and 3 draws with the pen.
	 */
	void setTool(int mode) {
		// The view is redrawn straight away so the new mode shows.
		shotView.setEditMode(mode);
		shotView.invalidate();
	}

	/**
	 * Runs in ProcessTask's background: writes the image, cut to the crop rect, as a new PNG in
	 * the screenshot folder and returns the text that tells where it went.
	 */
	String saveImage() {
		try {
			Bitmap bitmap = shotView.getBitmap();
			RectF clip = shotView.getClipRect();
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			// The crop rect is given as fractions of the size. On a 1080x1920 image, left 0.1 and
			// right 0.9 give x 108 and width 972 - 108 = 864.
			int left = Math.round(clip.left * w);
			int top = Math.round(clip.top * h);
			Bitmap cropped = Bitmap.createBitmap(bitmap, left, top,
					Math.round(clip.right * w) - left, Math.round(clip.bottom * h) - top);

			// Names only go down to the second, so two saves within the same second write the same
			// file and the later one overwrites it.
			String name = "Screenshot_" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US)
					.format(new Date()) + ".png";
			// The folder string is joined without a separator, so it must already end with one.
			File file = new File(StorageUtils.getScreenshotDirectory() + name);
			FileOutputStream out = new FileOutputStream(file);
			try {
				cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
			// sharePath moves to the new file only after a successful write, so a share sends the
			// saved copy.
			sharePath = file.getAbsolutePath();
			return getString(R.string.saved_to, sharePath);
		} catch (Exception e) {
			return getString(R.string.save_failed);
		}
	}

	void shareImage() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(sharePath)));
		startActivity(Intent.createChooser(intent, getString(R.string.common_lang_share)));
	}

	@Override
	protected void onDestroy() {
		// The flag is set before the base teardown, so work that finishes later can tell the
		// activity is gone.
		destroyed = true;
		super.onDestroy();
	}
}
