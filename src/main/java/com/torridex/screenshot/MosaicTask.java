package com.torridex.screenshot;

import android.os.AsyncTask;

/**
 * Works out the mosaic blocks of the tool's bitmap off the UI thread.
 */
class MosaicTask extends AsyncTask {
    final MosaicTool tool;

    MosaicTask(MosaicTool tool) {
        super();
        this.tool = tool;
    }

    @Override
    protected Object doInBackground(Object... args) {
        // This runs on a worker thread, so initMosaic must not touch any views.
        tool.initMosaic(tool.bitmap);
        return null;
    }
}
