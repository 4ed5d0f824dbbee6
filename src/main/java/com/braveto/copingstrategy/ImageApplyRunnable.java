/*
 * Runs on the list fragment's handler thread and sets a page's image: the loaded thumbnail when
 * present, otherwise the preset drawable at the same position.
 */
package com.braveto.copingstrategy;

class ImageApplyRunnable implements Runnable {
    final ImageLoadRunnable owner;

    ImageApplyRunnable(ImageLoadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.bitmap != null) {
            // thumbnail exists
            owner.imageView.setImageBitmap(owner.bitmap);
        } else {
            // thumbnail does not exist
            owner.imageView.setImageResource(owner.owner.drawables.get(owner.position).drawableRes);
        }
    }
}
