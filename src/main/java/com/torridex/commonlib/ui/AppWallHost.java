package com.torridex.commonlib.ui;

/**
 * Represents a host of App Wall to be attached. 
 */
public interface AppWallHost {
}
