/*
 * Checks the shared dialogs under Robolectric. DialogBuilder must hide the buttons it was given no
 * text for, and each of its buttons must call the listener with its own which value and close the
 * dialog. ProcessDialog must swallow the home and search keys and let other keys through.
 */
package com.torridex.commonlib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.torridex.commonlib.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	@Test
	public void builderHidesButtonsWithoutTextAndRunsEachListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<Integer> heard = new ArrayList<Integer>();
		// Records each which value passed in, so the order of clicks can be compared at the end.
		DialogInterface.OnClickListener listener = (dialog, which) -> heard.add(which);

		// Only the positive button is set, so the neutral and negative ones must be GONE.
		CustomDialog only = new DialogBuilder(activity).setMessage("m")
				.setPositiveButton(android.R.string.ok, listener).create();
		assertEquals(View.VISIBLE, only.findViewById(R.id.positiveButton).getVisibility());
		assertEquals(View.GONE, only.findViewById(R.id.neutralButton).getVisibility());
		assertEquals(View.GONE, only.findViewById(R.id.negativeButton).getVisibility());

		int[] buttons = {R.id.positiveButton, R.id.neutralButton, R.id.negativeButton};
		// A fresh dialog per button, because each click closes the dialog it belongs to.
		for (int id : buttons) {
			CustomDialog dialog = new DialogBuilder(activity).setMessage("m")
					.setPositiveButton(android.R.string.ok, listener)
					.setNeutralButton(android.R.string.untitled, listener)
					.setNegativeButton(android.R.string.cancel, listener).create();
			dialog.show();
			dialog.findViewById(id).performClick();
			assertFalse(dialog.isShowing());
		}
		// -1, -3 and -2 are DialogInterface.BUTTON_POSITIVE, BUTTON_NEUTRAL and BUTTON_NEGATIVE,
		// in the order the loop clicked them.
		assertEquals(List.of(-1, -3, -2), heard);
	}

	@Test
	public void processDialogSwallowsHomeAndSearchOnly() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ProcessDialog dialog = new ProcessDialog(activity);
		dialog.setMessage("Saving");
		dialog.show();
		for (int key : new int[] {KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_SEARCH}) {
			// Both the down and the up event must report handled, so neither half of the key goes
			// further.
			assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
			assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key)));
		}
		// Swallowing the keys must not close the dialog.
		assertTrue(dialog.isShowing());
		// other keys go on to the dialog, which has no use for this one
		assertFalse(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
	}
}
