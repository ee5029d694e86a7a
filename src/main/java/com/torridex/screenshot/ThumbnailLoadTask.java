package com.torridex.screenshot;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

class ThumbnailLoadTask extends AsyncTask {
    final PhotoGridAdapter adapter;
    // Path of the image to load, also used to find its ImageView by tag
    private String path;

    ThumbnailLoadTask(PhotoGridAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /**
     * Decodes the thumbnail at about 160x260 and caches it. This runs on a background thread.
     */
    protected Bitmap loadThumbnail(String... photoPath) {
        // Saved so the finished task can find its ImageView by tag.
        path = photoPath[0];
        // Load the bitmap in the background
        Bitmap bitmap = adapter.decodeSampledBitmap(photoPath[0], 160, 260);
        if (bitmap != null) {
            adapter.cacheBitmap(photoPath[0], bitmap);
        }
        return bitmap;
    }

    protected void showThumbnail(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (adapter.gridView != null) {
            ImageView imageView = (ImageView)adapter.gridView.findViewWithTag(path);
            // Set the bitmap
            if (imageView != null && bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            if (adapter.loadingTasks != null) {
                // The task is removed from the running set only when gridView is not null.
                adapter.loadingTasks.remove(this);
            }
        }
    }

    @Override
    protected Object doInBackground(Object... args) {
        return loadThumbnail((String) args[0]);
    }

    // onPostExecute displays the results of the AsyncTask
    @Override
    protected void onPostExecute(Object result) {  // Invoked on the UI thread after the background computation finishes.
        showThumbnail((Bitmap) result);
    }
}
