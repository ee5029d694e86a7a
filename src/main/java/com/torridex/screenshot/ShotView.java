/*
 * Custom view that shows an image for editing and routes touches by edit mode: 1 to the crop
 * overlay, 2 to mosaic, 3 to pen, and 0 to no tool. On the first draw, or in mode 0 when the clip
 * rectangle has outgrown the view, fitBitmap does four things. It scales the bitmap to fit inside
 * a 30-pixel margin, rebuilds the drawing canvas and both tools on the new bitmap, and resets the
 * crop overlay to the fitted rectangle. Each draw asks mosaic, pen and overlay to draw in that
 * order, then paints queued text items onto the bitmap itself. Touches are ignored by the tools
 * while a save runs.
 */
package com.torridex.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ShotView extends View
{
	public ShotView(Context context)
	{
		super(context);
		mContext = context;
		mCropOverlay = new ClipRectController(mContext);
		initTextList();
	}
	
	public ShotView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		mCropOverlay = new ClipRectController(mContext);
		initTextList();
	}

	public ShotView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mCropOverlay = new ClipRectController(mContext);
		initTextList();
	}
	
	public void initTextList()
	{
		// Every constructor calls this, so the list exists before onDraw iterates it.
		textItems = new ArrayList<StrokeItem>();
	}

	public void setBitmap(Bitmap bitmap, Context context)
	{
		// Only stores the bitmap; scaling and tool setup happen in fitBitmap, which onDraw calls
		// while fitted is false.
		mBitmap = bitmap;
	}

	public void addTextItem(StrokeItem item)
	{
		textItems.add(item);
	}
	
	public void fitBitmap()
	{
		if (mBitmap == null)
			return;

		// recalculate the bitmap size and relative ClipRect
		int padding = margin + margin;
		fitted = true;
		int w1 = getWidth() - padding;
		int h1 = getHeight() - padding;
		
		int w2 = mBitmap.getWidth();
		int h2 = mBitmap.getHeight();
		int xOffset;
		int yOffset;
		
		// Cross-multiplied, so the ratios are compared exactly: an area taller than the image
		// fits by width, any other by height.
		if (h1 * w2 > h2 * w1)
		{
			// Example: area 1020x1800 and image 1000x1000 give 1800*1000 > 1000*1020, so h2new =
			// 1020, yOffset = 390, and the rect is (30, 420, 1050, 1440).
			int h2new = w1 * h2/w2;
			yOffset = (h1 - h2new) / 2;
			if (yOffset >= 0)
			{
				h1 = h2new;
			}
			else
			{
				yOffset = 0;
			}
			
			offsetX = margin;
			offsetY = margin + yOffset;
			mClipRect.set(
					(int)offsetX, 
					(int)offsetY,
					(int)offsetX + w1,
					(int)offsetY + h1);
		}
		else
		{
			// Example: area 1020x1800 and image 1080x2400 land here, so w2new = 1800*1080/2400 =
			// 810, xOffset = 105, and the rect is (135, 30, 945, 1830).
			int w2new = h1 * w2/h2;
			xOffset = (w1 - w2new) / 2;
			if (xOffset >= 0)
			{
				w1 = w2new;
			}
			else
			{
				xOffset = 0;
			}
			
			offsetX = margin + xOffset;
			offsetY = margin;
			mClipRect.set(
					(int)offsetX, 
					(int)offsetY,
					(int)offsetX + w1,
					(int)offsetY + h1);
		}

		Bitmap tmpBitmap = mBitmap;
		// Scaling to exactly the clip size makes bitmap pixels match the view pixels inside
		// mClipRect. The mutable ARGB_8888 copy is what drawCanvas and the tools draw into.
		mBitmap = Bitmap.createScaledBitmap(mBitmap, mClipRect.width(), mClipRect.height(), true);
		mBitmap = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
		// The bitmap given to setBitmap is recycled here, so callers must not use it after the
		// first fit.
		tmpBitmap.recycle();
		drawCanvas = new Canvas(mBitmap);
		mMosaicTool = new MosaicTool(mContext, mBitmap);
		mPenTool = new PenTool(mContext, mBitmap);
		
		savedClipRect.set(mClipRect);
		
		// The overlay receives the fitted rectangle both as its crop rectangle and as its bounds.
		mCropOverlay.setClipRect(mClipRect.left, mClipRect.top, mClipRect.right, mClipRect.bottom);
		mCropOverlay.setBounds(mClipRect);
	}

	/**
	 * Afterwards getBitmap returns null, and onDraw draws nothing until a new bitmap is set.
	 */
	public void recycleBitmaps()
	{
		if (mBitmap != null)
		{
			mBitmap.recycle();
			mBitmap = null;
		}
		if (frame != null)
		{
			frame.recycle();
			frame = null;
		}
	}

	public void showPenSettings()
	{
		if (mPenTool != null)
		{
			mPenTool.showColorPicker();
		}
	}

	public Bitmap getBitmap()
	{
		return mBitmap;
	}

	/**
	 * Every constructor creates the overlay, so the overlay's rectangle is returned. The fallback
	 * would give the fitted rectangle in view pixels.
	 */
	public RectF getClipRect()
	{
		if (mCropOverlay != null)
			return mCropOverlay.getNormalizedRect();
		else
			return new RectF(mClipRect.left, mClipRect.top, mClipRect.right, mClipRect.bottom);
	}

	public int getEditMode()
	{
		return mEditMode;
	}
	
	@Override 
    protected void onDraw(Canvas canvas) 
    {
		super.onDraw(canvas);
		if (mBitmap == null)
			return;
		
		if (!fitted)
		{
			fitBitmap();
		}
		
		if (mEditMode == 0) // not in editing mode
		{
			// check if need fitBitmap();
			int padding = margin + margin;
			int w1 = getWidth() - padding;
			int h1 = getHeight() - padding;
			
			// In view mode, a clip rectangle wider or taller than the padded view, for example
			// after the view shrinks, triggers a refit.
			if (mClipRect.right - mClipRect.left > w1 || mClipRect.bottom - mClipRect.top > h1)
			{
				fitBitmap();
			}
		}
		
		// Adds antialiasing and bitmap filtering to everything drawn on this canvas.
		canvas.setDrawFilter(drawFilter);
		
		if (mMosaicTool != null)
		{
			mMosaicTool.draw(canvas, mClipRect);
		}
		
		if (mPenTool != null)
		{
			mPenTool.draw(canvas, mClipRect);
		}

		if (mCropOverlay != null)
		{
			mCropOverlay.draw(canvas, mEditMode);
		}
		
		for (int i = 0; i< textItems.size(); i++)
		{
			StrokeItem item = textItems.get(i);
			// Text goes onto the bitmap's own canvas, not the view canvas, so it lands in the
			// bitmap's pixels.
			drawCanvas.drawTextOnPath(item.text, item.path, 0, 0, item.paint);
		}
    }

	/**
	 * On size changed event handler
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// During a save only the base View sees the event. Returning true anyway keeps the rest of
		// the gesture coming to this view.
		if (ShotShowActivity.isSaving)
		{
			super.onTouchEvent(event);
		}
		else
		{
			if (mEditMode == 1 && mCropOverlay != null) /* cropping */
			{
				mCropOverlay.onTouchEvent(event);
				invalidate();
			}
			else if (mEditMode == 2 && mMosaicTool != null) /* mosaic */
			{
				// Mosaic and pen react only to touches inside the fitted image. They also receive
				// the image's top-left offset within the view.
				if (mClipRect.contains((int)event.getX(), (int)event.getY()))
				{
					mMosaicTool.onTouchEvent(event, offsetX, offsetY);
					invalidate();
				}
			}
			else if (mEditMode == 3 && mPenTool != null) /* pen */
			{
				if (mClipRect.contains((int)event.getX(), (int)event.getY()))
				{
					mPenTool.onTouchEvent(event, offsetX, offsetY);
					invalidate();
				}
			}
			
			super.onTouchEvent(event);
		}
		return true;
	}

	/**
	 * Set whether we're in editing mode.
	 */
	public void setEditMode(int editMode) {
		mEditMode = editMode;
	}

	public void setFrame(Bitmap frame) {
		this.frame = frame;
	}
	
	private int mEditMode = 0;
	
	private Bitmap mBitmap = null;
	/**
	 * View-pixel rectangle of the fitted image; after fitting, its size equals the bitmap's size.
	 */
	private Rect mClipRect = new Rect();
	private Bitmap frame = null;
	
	private Rect savedClipRect = new Rect();
	
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	
	private Context mContext;
	
	/**
	 * Once true, only mode 0 with an oversized clip rectangle causes a refit.
	 */
	private boolean fitted = false;
	
	private ClipRectController mCropOverlay = null;
	private MosaicTool mMosaicTool = null;
	
	private PenTool mPenTool = null;
	
	private Canvas drawCanvas = null;
	
	private List<StrokeItem> textItems;
	
	/**
	 * Top-left corner of the fitted image in view pixels, set by fitBitmap.
	 */
	public float offsetX = 0;
	public float offsetY = 0;

	/**
	 * Pixel gap kept on each side of the image; fitBitmap subtracts it twice from each dimension.
	 */
	private final int margin = 30;
}
