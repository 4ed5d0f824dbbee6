/*
 * Updates an urge editor's label only when a drag ends, appending the seek bar's progress to the
 * stored text, so "Urge" with progress 7 shows "Urge 7". Start and per-change events are ignored.
 */
package com.braveto.view;

import android.widget.SeekBar;

/**
 * To listen to when the user stops dragging the seekbar 0-100.
 */
class FoodDiaryUrgeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.label.setText(owner.text + " " + seekBar.getProgress());
    }

    final FoodDiaryUrgeEditor owner;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    FoodDiaryUrgeSeekBarListener(FoodDiaryUrgeEditor foodDiaryUrgeEditor) {
        this.owner = foodDiaryUrgeEditor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }
}
