/*
 * OK handler that sends the dialog's pen width times three to its listener, then dismisses the
 * dialog.
 */
package com.torridex.screenshot;

import android.view.View;

class PenWidthOkListener implements View.OnClickListener {
	final PenWidthDialog dialog;
	
    PenWidthOkListener(PenWidthDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.listener.onPenWidthSelected(dialog.penWidth * 3);
    	dialog.dismiss();
    }
}
