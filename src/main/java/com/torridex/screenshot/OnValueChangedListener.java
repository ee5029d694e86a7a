package com.torridex.screenshot;

// Listener for value changes
public interface OnValueChangedListener {
    /**
     * Called with the new value after a change.
     */
    public void onValueChanged(int value);
}
