/*
 * Holds a page's loaded thumbnail, its ImageView and its position; run, started on a new thread by
 * loadThumbnail, only posts an ImageApplyRunnable to the list fragment's handler.
 */
package com.braveto.copingstrategy;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageLoadRunnable implements Runnable {
    final CopingStrategyListFragment owner;
    final Bitmap bitmap;
    final ImageView imageView;
    final int position;

    ImageLoadRunnable(CopingStrategyListFragment owner, Bitmap bitmap, ImageView imageView, int position) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void run() {
        owner.handler.post(new ImageApplyRunnable(this));
    }
}
