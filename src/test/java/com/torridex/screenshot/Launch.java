/*
 * Finds the launcher activity by parsing the manifest in launcherClass, then has start build it,
 * idle the main looper, draw the decor view into an ARGB bitmap saved as PNG, and hand the view
 * tree to printTexts. printTexts walks that tree depth first, printing the visible, non-empty
 * texts.
 */
package com.torridex.screenshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Starts the app as Android would, in Robolectric: the manifest's launcher activity is created,
 * its window is written to target/launch.png and the texts on the screen are printed. Not part of
 * the test run; README tells how to start it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(launcherClass()).setup().get();
		// Idling runs the work posted during setup, so the drawn window and the printed texts show
		// the settled screen.
		ShadowLooper.idleMainLooper();
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/launch.png");
		// try-with-resources closes the stream even if compress throws.
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + activity.getClass().getName() + ", window in " + png);
		printTexts(root);
	}

	private static Class<? extends Activity> launcherClass() throws Exception {
		NodeList activities = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/AndroidManifest.xml")).getElementsByTagName("activity");
		for (int i = 0; i < activities.getLength(); i++) {
			Element activity = (Element) activities.item(i);
			String filters = "";
			// Collects the android:name of every element nested under the activity, its intent
			// filters' actions and categories included, into one space-separated string.
			NodeList names = activity.getElementsByTagName("*");
			for (int j = 0; j < names.getLength(); j++) {
				filters += ((Element) names.item(j)).getAttribute("android:name") + " ";
			}
			// The first activity whose nested names contain both MAIN and LAUNCHER is returned.
			if (filters.contains("android.intent.action.MAIN") && filters.contains("android.intent.category.LAUNCHER")) {
				// The manifest must give the full class name, since Class.forName adds no package;
				// a short name such as .MainActivity would not load.
				return Class.forName(activity.getAttribute("android:name")).asSubclass(Activity.class);
			}
		}
		throw new IllegalStateException("no launcher activity in the manifest");
	}

	private static void printTexts(View view) {
		// Hidden or gone views are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are not printed; each printed text is indented by two spaces.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
