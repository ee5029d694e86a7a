/*
 * Receives ProcessDialog's dismiss and cancel notifications; a cancel is followed by a dismiss.
 */
package com.torridex.commonlib.dialog;

public interface ProcessDialogCallback {

	public void onDismiss();
	public void onCancel();
}
