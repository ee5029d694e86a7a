package com.torridex.screenshot;

// Listener for point changes
public interface OnPointChangedListener {
	/**
	 * Called with the new point coordinates.
	 */
	public void onPointChanged(int x, int y);
}
