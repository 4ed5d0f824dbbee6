/*
 * Sets one preset page's drawable, looked up by position in the default fragment's items; it runs
 * on that fragment's handler.
 */
package com.braveto.copingstrategy;

class PresetImageApplyRunnable implements Runnable {
    final PresetImageLoadRunnable owner;

    PresetImageApplyRunnable(PresetImageLoadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.imageView.setImageResource(owner.adapter.fragment.items.get(owner.position).drawableRes);
    }
}
