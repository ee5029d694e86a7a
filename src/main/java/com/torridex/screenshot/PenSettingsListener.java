/*
 * Callback receiving the chosen pen colour and pen width separately.
 */
package com.torridex.screenshot;

public interface PenSettingsListener {
	public void onColorSelected(int color);
	public void onPenWidthSelected(int penWidth);
}
