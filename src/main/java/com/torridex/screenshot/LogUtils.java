/*
 * Logging entry point; log takes a message and discards it.
 */
package com.torridex.screenshot;

public final class LogUtils {
  public static void log(String msg) {
  }
}
