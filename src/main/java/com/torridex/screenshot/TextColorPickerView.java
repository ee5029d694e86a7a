/*
 * Hue-wheel colour picker with a swatch of the chosen colour and a pen icon drawn to its right. A
 * sweep gradient runs through red, magenta, blue, cyan, green, yellow and back to red to fill a
 * disc. Touching inside the disc maps the touch angle onto the same colour list and interpolates a
 * colour, updating the swatch live. Lifting the finger inside the disc reports that colour to the
 * listener. Sizes are rescaled by screen density when density is above 1.
 */
package com.torridex.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.xiaowen.screenshot.R;

public class TextColorPickerView extends View {

	private Context mContext = null;
	
	/**
	 * Red sits at both ends, so the sweep closes without a seam. interpColor walks this same
	 * array, so the picked colour matches the colour drawn at that angle.
	 */
	private final int[] mHueBarColors = new int[] {
	        0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000};

	private Paint mPaintHue;
	private Paint mPaintInd;

	/**
	 * Defaults for density 1. init overrides them above density 1, for example density 2 gives
	 * radius 120 and stroke width 64.
	 */
	private int mRadius = 120;
	private int mHalfHeight = 120;
	private int mIndSize = 42;
	
	private float mPi = 3.1415925f;
	
	private int mColorSelected = Color.RED;
	
	private Bitmap mPenIcon = null;
	private Rect mIconBounds = null;
	
	private PenSettingsListener mListener = null;
	
	// region for private method
	private int ave(int s, int d, float p) 
	{
        // Blends one channel linearly. Example: s 255, d 0, p 0.25 gives 255 + round(-63.75) =
        // 191.
        return s + Math.round(p * (d - s));
    }

    private int interpColor(int colors[], float unit) {
        // Clamping keeps the index i at most length minus 2, so colors[i+1] stays in range.
        if (unit <= 0) {
            return colors[0];
        }
        if (unit >= 1) {
            return colors[colors.length - 1];
        }

        // Example: unit 0.1 gives p 0.6 and i 0, a 60% step from red toward magenta that yields
        // blue 153. Unit 0.5 gives p exactly 3, which is cyan.
        float p = unit * (colors.length - 1);
        int i = (int)p;
        p -= i;

        // now p is just the fractional part [0...1) and i is the index
        int c0 = colors[i];
        int c1 = colors[i+1];
        int a = ave(Color.alpha(c0), Color.alpha(c1), p);
        int r = ave(Color.red(c0), Color.red(c1), p);
        int g = ave(Color.green(c0), Color.green(c1), p);
        int b = ave(Color.blue(c0), Color.blue(c1), p);

        return Color.argb(a, r, g, b);
    }
    // end region
	
    // region for init
	public void init(Context context, int color) {
		// Centred at the origin because onDraw translates the canvas to the wheel centre first.
		SweepGradient s = new SweepGradient(0, 0, mHueBarColors, null);
		
		// Reads mContext rather than the parameter, so each constructor assigns mContext before
		// calling init.
		float density = mContext.getResources().getDisplayMetrics().density;
		float strokeWidth = 32.0f;
		if (density > 1) //  means not default pixels, it's high-res now, need to scale
		{
			mRadius = (int)(density * 60);
			mHalfHeight = (int)(density * 60);
			mIndSize = (int)(density * 16);
			strokeWidth = 32.0f * density;
		}
		
		mPaintHue = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintHue.setShader(s);
		mPaintHue.setStyle(Paint.Style.FILL);
			// With FILL style the stroke width does not affect drawing. It is used only in onDraw
			// and onTouchEvent to shrink the disc radius by half the width.
			mPaintHue.setStrokeWidth(strokeWidth);
		
		mPaintInd = new Paint(Paint.ANTI_ALIAS_FLAG);
			mPaintInd.setColor(Color.RED);
			mPaintInd.setStyle(Paint.Style.FILL);
			
			mPenIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.pen_color);
			mIconBounds = new Rect();
	}
	// end region
	
	// region public method
	public int getSelectColor()
	{
		return mColorSelected;
	}
	
	/**
	 * Starts the wheel at the given colour; the listener hears each colour picked when the finger
	 * lifts.
	 */
	public void init(PenSettingsListener listener, int color)
	{
		// Depends on the other init having created mPaintInd; every constructor runs that init
		// first.
		mListener = listener;
		mColorSelected = color;
		mPaintInd.setColor(color);
		invalidate();
	}
	
	/**
	 * After this the icon is null, so the view must not draw again.
	 */
	public void recycle()
	{
		if (mPenIcon != null)
		{
			mPenIcon.recycle();
			mPenIcon = null;
		}
	}
	// end region
	
	// region for override
	public TextColorPickerView(Context context){
		super(context);
		mContext = context;
		init(mContext, Color.RED);
	}
	
	public TextColorPickerView(Context context, AttributeSet attrs){
		super(context, attrs);
		mContext = context;
		init(mContext, Color.RED);
	}
	
	public TextColorPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(mContext, Color.RED);
    }
	
	@Override
	protected void onDraw(Canvas canvas) {
	    // Disc radius: radius 120 with stroke 32 gives 104 at density 1.
	    int r = (int)(mRadius - mPaintHue.getStrokeWidth() * 0.5f);

	    canvas.translate(mRadius, mRadius);
	    canvas.drawCircle(0, 0, r, mPaintHue);
	    int height = mRadius/4;
	    // With r 104 and radius 120 the swatch spans x 208 to 312 and y 30 to 60 from the centre.
	    // The icon sits above it, from y -74 to 25.
	    canvas.drawRect(2 * r, mRadius/4, 3 * r, mRadius/4 + height, mPaintInd);
	    
	    mIconBounds.set(2 * r, height - r, 3 * r, height - 5);
	    canvas.drawBitmap(mPenIcon, null, mIconBounds, null);

	}
	@Override 
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width of four radii leaves room right of the wheel for the swatch and icon; the
		// height is one diameter.
		setMeasuredDimension(mRadius*4, mHalfHeight*2);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int r = (int)(mRadius - mPaintHue.getStrokeWidth() * 0.5);
	    // Converts the touch to coordinates relative to the wheel centre; mHalfHeight equals
	    // mRadius in both the defaults and init.
	    float x = event.getX() - mRadius;
	    float y = event.getY() - mHalfHeight;
	    float d = x * x + y * y;
    	// Touches outside the disc are consumed but ignored, including a finger lifted there,
    	// which then reports nothing.
    	if (d > r * r)
    	{
    		return true;
    	}
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// With y pointing down, a touch straight below the centre gives about π/2, so unit
				// is about 0.25 and the colour is halfway from magenta to blue. Angles above the
				// centre are negative and get 1 added.
				float c = (float) Math.atan2(y, x);

				// need to turn angle [-PI ... PI] into unit [0....1]
				float unit = (float) (c / (2 * mPi));
				if (unit < 0) {
					unit += 1;
				}
				mColorSelected = interpColor(mHueBarColors, unit);
				mPaintInd.setColor(mColorSelected);

				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				// The lift uses the colour set by the last down or move instead of recomputing it
				// from this event.
				mColorSelected = mPaintInd.getColor();
				if (mListener != null)
				{
					mListener.onColorSelected(mColorSelected);
				}
				invalidate();
				break;
		}
		return true;
	}
	// end region
}
