/*
 * Started on its own thread for each preset page; run only posts a PresetImageApplyRunnable to the
 * fragment's handler, so the ImageView is touched on that handler's thread.
 */
package com.braveto.copingstrategy;

import android.widget.ImageView;

class PresetImageLoadRunnable implements Runnable {
    final DefaultStrategiesFragment.PresetPagerAdapter adapter;
    final ImageView imageView;
    final int position;

    PresetImageLoadRunnable(DefaultStrategiesFragment.PresetPagerAdapter adapter, ImageView imageView, int position) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void run() {
        adapter.fragment.handler.post(new PresetImageApplyRunnable(this));
    }
}
