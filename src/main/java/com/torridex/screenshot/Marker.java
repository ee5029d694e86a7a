/*
 * Empty interface with no members, usable only as a type tag.
 */
package com.torridex.screenshot;

public interface Marker {
}
