/*
 * Backs a grid of photo thumbnails from a list of file paths, each paired with a selection flag.
 * Thumbnails are decoded off the UI thread by ThumbnailLoadTask into an in-memory LRU cache sized
 * to an eighth of the heap limit; getView shows a cached bitmap or a progress bar and tags each
 * ImageView with its path so a finished load can find it. The adapter is the grid's scroll
 * listener: it loads the visible range on the first scroll callback with visible items and
 * whenever scrolling stops, and cancels loads while scrolling. Selection can be toggled, listed,
 * cleared, or used to delete files.
 */
package com.torridex.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.xiaowen.screenshot.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PhotoGridAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    private Context context;
    // selected state for each item - false means not selected
	private List<Pair<Boolean, String>> photoPaths = new ArrayList<Pair<Boolean, String>>();
	
	/**
	 * True until the first onScroll with visible items triggers the initial load.
	 */
	private boolean pendingLoad = true;
	private boolean paused = false;
	/**
	 * Visible range last reported by onScroll, reused when scrolling settles.
	 */
	private int scrollFirst;
	private int scrollVisibleCount;
	/**
	 * Tasks started by loadVisibleThumbnails, which cancelLoading walks to cancel; a task removes
	 * itself after posting its result.
	 */
	Set<ThumbnailLoadTask> loadingTasks;

	GridView gridView;
	private LruCache<String, Bitmap> memoryCache;

    public PhotoGridAdapter(Context context, List<String> paths, GridView view) {
        this.context = context;
        for (Iterator<String> iterator = paths.iterator(); iterator.hasNext();) {
        	// These are the image paths
        	String path = iterator.next();
        	// These are the selection markers
            photoPaths.add(new Pair<Boolean, String>(false, path));
        }
        gridView = view;
        loadingTasks = new HashSet<ThumbnailLoadTask>();
        // maxMemory is in bytes and the cache weighs bitmaps by byte count, so a 256 MB heap limit
        // gives a 32 MB thumbnail cache.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory());
        final int cacheSize = maxMemory / 8;

        memoryCache = new BitmapLruCache(this, cacheSize);
        
        // consider the current scroll state 
        gridView.setOnScrollListener(this);
    }

    /**
     * For each position in [first, first + visibleCount), shows a cached thumbnail at once or
     * starts a decode on the shared thread pool, letting several run in parallel. A range reaching
     * past the list end throws on get, which the catch swallows after the earlier positions are
     * handled.
     */
    private void loadVisibleThumbnails(int first, int visibleCount) {
        try {
            int last = first + visibleCount;
            for (int i = first; i < last; i++) {
                Pair<Boolean, String> pair = photoPaths.get(i);
                String path = pair.second;
                Bitmap bitmap = getCachedBitmap(path);
                if (bitmap == null) {
                    ThumbnailLoadTask task = new ThumbnailLoadTask(this);
                    loadingTasks.add(task);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
                } else {
               		// Finds the view by the path tag set in getView; a view no longer in the grid
               		// gives null and is skipped.
               		ImageView imageView = (ImageView)gridView.findViewWithTag(path);
                    	if (imageView != null && bitmap != null) {
                    		imageView.setImageBitmap(bitmap);
                    	}
                }
            }
        } catch (Exception e) {
        }
    }
	
	public Bitmap getCachedBitmap(String key) {
		return memoryCache.get(key);
	}

	/**
	 * Returns null for an empty path, non-positive sizes, a missing file or an I/O failure;
	 * otherwise it reads the file twice, first for dimensions, then for pixels.
	 */
	public Bitmap decodeSampledBitmap(String photoPath,
	        int reqWidth, int reqHeight) {
    	Bitmap bitmap = null;
        if (TextUtils.isEmpty(photoPath) || reqWidth < 1 || reqHeight < 1) {
        	return bitmap;
        }
		// First decode with inJustDecodeBounds=true to check dimensions
		File file = new File(photoPath);
		if (!file.exists()) {
			return bitmap;
		}

		FileInputStream stream;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			stream = new FileInputStream(file);
			// With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
			// allocated, so the stream is closed and a new one opened for the real decode.
			BitmapFactory.decodeStream(stream, null, options);
			stream.close();
			
			// Calculate inSampleSize
			int scaleW = options.outWidth / reqWidth;
			int scaleH = options.outHeight / reqHeight;
			// Takes the smaller ratio so the decoded sides stay at least as large as requested:
			// 1080×1920 asked at 160×260 gives ratios 6 and 7, and 6 is requested.
			int scale = scaleW < scaleH ? scaleW : scaleH;
			// An image smaller than requested gives ratio 0, so the sample size is floored at 1
			// and it decodes at full size.
			options.inSampleSize = scale >= 1 ? scale : 1;
			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			// RGB_565 uses two bytes per pixel instead of four, halving each thumbnail's weight in
			// the byte-counted cache.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
		    FileInputStream is = new FileInputStream(file);
		    bitmap = BitmapFactory.decodeStream(is, null, options);
		    is.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
    /**
     * Positions, in list order, whose selection flag is set.
     */
    public List<Integer> getSelectedPositions() {
    	List<Integer> paths = new ArrayList<Integer>();
    	for (int i=0; i<photoPaths.size(); i++) {
    		if (photoPaths.get(i).first) {
    			paths.add(i);
    		}
    	}
    	return paths;
    }
	
    // Toggle the selection of a photo item
	public void toggleSelection(int position) {
        // Pair fields are final, so the entry is replaced by a new pair with the flipped flag at
        // the same position; notifyDataSetChanged then redraws the marker.
        Pair<Boolean, String> pair = photoPaths.get(position);
        photoPaths.remove(position);
        if (pair.first) {
            photoPaths.add(position, new Pair<Boolean, String>(false, pair.second));
        } else {
        	photoPaths.add(position, new Pair<Boolean, String>(true, pair.second));
        }
        notifyDataSetChanged();
	}
	
	/**
	 * Keeps any existing entry for the key, so a second load of the same path does not replace the
	 * cached bitmap.
	 */
	public void cacheBitmap(String key, Bitmap bitmap) {
		if (getCachedBitmap(key) == null) {
			memoryCache.put(key, bitmap);
		}
	}
	/**
	 * Resets every selection flag; unlike the other mutators it does not call
	 * notifyDataSetChanged, so the grid refreshes only when notified elsewhere.
	 */
	public void setPaths(List<String> paths) {
		photoPaths.clear();
    	for (Iterator<String> iterator = paths.iterator(); iterator.hasNext();) {
        	String path = iterator.next();
        	// These are the selection markers
            photoPaths.add(new Pair<Boolean, String>(false, path));
    	}
	}
	
    public ArrayList<String> getSelectedPaths() {
    	ArrayList<String> paths = new ArrayList<String>();
		for (int i=0; i<photoPaths.size(); i++) {
			Pair<Boolean, String> pair = photoPaths.get(i);
			if (pair.first) {
				paths.add(pair.second);
			}
		}
    	return paths;
    }

    // delete selected photos from the storage and redraw grid
    public void deleteSelected() {
    	// Walks from the end so a removal does not shift indices still to visit: with items 1 and
    	// 2 of three selected, removing 2 first leaves 1 in place. Cached thumbnails of deleted
    	// files are not evicted.
    	for (int i=photoPaths.size()-1; i>=0; i--) {
    		Pair<Boolean, String> pair = photoPaths.get(i);
        	if (pair.first) {
    			photoPaths.remove(i);
    			File photo = new File(pair.second);
    			if (photo.exists()) {
    				photo.delete();
    			}
    		}
    	}
    	notifyDataSetChanged();
    }
    
	public void clearSelection() {
		for (int i=0; i<photoPaths.size(); i++) {
			Pair<Boolean, String> pair = photoPaths.get(i);
			photoPaths.set(i, new Pair<Boolean, String>(false, pair.second));
		}
		notifyDataSetChanged();
	}
	
	/**
	 * cancel(false) lets a running decode finish but means onCancelled runs for it instead of
	 * onPostExecute.
	 */
	public void cancelLoading() {
		if (loadingTasks != null) { 
			for (Iterator<ThumbnailLoadTask> iterator = loadingTasks.iterator(); iterator.hasNext();) {
				ThumbnailLoadTask task = iterator.next();
				task.cancel(false);
			}
		}
	}
	
    @Override
    public int getCount() {
        return (photoPaths != null) ? photoPaths.size() : 0;
    }

    /**
     * Returns the path for the position, or null when it lies past the last item.
     */
    @Override
    public Object getItem(int position) {
    	// return path to the caller
        return (photoPaths != null && position <= photoPaths.size() - 1) ?
        		photoPaths.get(position).second : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when the grid offers one; the path tag is set again on every call, so a
     * recycled view is matched to the load for its new position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Pair<Boolean, String> pair = photoPaths.get(position);
        String photoPath = pair.second;
    	
    	View photo = convertView;
        if (convertView == null) {
        	photo = LayoutInflater.from(context).inflate(R.layout.photo_item, null);
        }
        ImageView imageView = (ImageView)photo.findViewById(R.id.photo_image);
        View selected = photo.findViewById(R.id.focus_image);
        // If the photo is selected, show the selection marker
        if (pair.first) {
        	selected.setVisibility(View.VISIBLE);
        } else {        	
        	selected.setVisibility(View.INVISIBLE);
        }
        imageView.setTag(photoPath);

        ProgressBar progress = (ProgressBar)photo.findViewById(R.id.rotate_progress_small);

        Bitmap bitmap = getCachedBitmap(photoPath);
        if (bitmap != null) {
        	imageView.setImageBitmap(bitmap);
        	progress.setVisibility(View.GONE);
        } else {
        	// A recycled view drops the previous photo until its own load sets the bitmap. The
        	// progress bar stays visible, because a finished load sets only the bitmap.
        	imageView.setImageDrawable(null);
        	progress.setVisibility(View.VISIBLE);
        }
        return photo;
    }

    /**
     * Records the range on every call; a call with no visible items leaves pendingLoad set, so the
     * first load waits for a call that has some.
     */
    @Override
    public void onScroll(AbsListView listView, int first, int visibleCount, int totalCount) {
    	scrollFirst = first;
    	scrollVisibleCount = visibleCount;
    	if (pendingLoad) {
    		if (visibleCount > 0) {
    			pendingLoad = false;
    			loadVisibleThumbnails(first,  visibleCount);
    		}
    	}
    }

    /**
     * When scrolling settles, loads the range onScroll last recorded; any other state, touch
     * scrolling or flinging, cancels loads started earlier.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
        	loadVisibleThumbnails(scrollFirst, scrollVisibleCount);
        } else {
        	cancelLoading();
        }
    }
}
