/*
 * Mutable float x/y pair; copy and clone both return a new point with the same coordinates.
 */
package com.torridex.screenshot;

public class FloatPoint {
	public float x;
	public float y;
	public FloatPoint(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
	
	public FloatPoint copy()
	{
		return new FloatPoint(this.x, this.y);
	}
	
	public Object clone()
	{
		return copy();
	}
}
