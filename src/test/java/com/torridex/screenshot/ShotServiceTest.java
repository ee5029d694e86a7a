/*
 * Robolectric tests for the screenshot service, with a content provider registered under the media
 * authority standing in as the media store that always reports one newest image. report() points
 * that provider at a file and sends a change notification on the external images URI, so whatever
 * the service registered for that URI runs and queries the provider. setUp creates the service and
 * starts it with command 1; each test then moves the main looper's clock forward to run the
 * service's delayed checks and looks at what activity, if any, was started.
 */
package com.torridex.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShotServiceTest {
	/** The media store as the device has it: it answers with the newest image. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Static so report() can set it without a provider instance; query reads it, so it must be
		 * set before any change is notified, or getAbsolutePath is called on null.
		 */
		static File newest;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(new String[] {
					MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE});
			// The size column is the file's length at the moment query runs, so a file grown after
			// it was reported answers with its new size.
			cursor.addRow(new Object[] {1, newest.getAbsolutePath(), newest.length()});
			return cursor;
		}

		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private Application app;
	private ShotService service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// MediaStore URIs use the "media" authority, so resolver queries on the external images
		// URI reach this provider.
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		// Flags 0 and start id 1; after this the service shows the one notification the first test
		// counts.
		service = Robolectric.buildService(ShotService.class, ShotService.createIntent(app, 1))
				.create().startCommand(0, 1).get();
	}

	/**
	 * Writes the given number of zero bytes, appending when asked, so a test can grow a file after
	 * reporting it; the parent folder is made first because the picture folder may not exist yet.
	 */
	private static File write(File file, int bytes, boolean append) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file, append)) {
			out.write(new byte[bytes]);
		}
		return file;
	}

	private void report(File file) {
		MediaProvider.newest = file;
		app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
		// Runs the main-looper work due now, so the service has reacted to the change before
		// report() returns.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void newScreenshotOpensTheEditorOnceItStopsGrowing() throws Exception {
		NotificationManager notes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notes).size());
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// This name does not start with Screenshot_; the end of the test checks that only one
		// activity was started, for the second file.
		report(write(new File(dir, "IMG_0001.png"), 100, false));
		report(write(new File(dir, "Screenshot_2026-12-12-08-00-00.png"), 100, false));
		// The file grows by another 100 bytes after it was reported, to 200.
		write(MediaProvider.newest, 100, true);
		// One second on, nothing has started; two more seconds, three in all, and the editor opens
		// on the grown file.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNull(shadowOf(app).getNextStartedActivity());

		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent editor = shadowOf(app).getNextStartedActivity();
		assertEquals(ShotShowActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(MediaProvider.newest.getAbsolutePath(), editor.getStringExtra("file_path_from_service"));
		assertNull(shadowOf(app).getNextStartedActivity());

		// Command 2 takes the notification away, so the count drops from 1 to 0.
		service.onStartCommand(ShotService.createIntent(app, 2), 0, 2);
		assertEquals(0, shadowOf(notes).size());
	}

	@Test
	public void emptyFileIsGivenUpAfterEightTries() throws Exception {
		// A zero-byte file with a screenshot-style name, kept in the cache folder.
		File empty = write(new File(app.getCacheDir(), "Screenshot_2026-12-12-08-00-01.png"), 0, false);
		report(empty);
		ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
		// Twenty seconds of clock is enough for the service to stop; checkCount ends at 9 and no
		// editor is started for the empty file.
		assertEquals(9, service.checkCount);
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
