/*
 * Empty interface with no members, so implementing it adds no methods.
 */
package com.torridex.screenshot;

public interface MarkerInterface {
}
