/*
 * Plain Dialog subclass that adds nothing beyond taking a theme style resource when constructed.
 */
package com.torridex.commonlib.dialog;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
}
