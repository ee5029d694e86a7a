/*
 * Declares a single no-argument callback that implementers run when triggered.
 */
package com.torridex.screenshot;

public interface ActionCallback {
    public abstract void onTriggered();
}
