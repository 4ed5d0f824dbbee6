/*
 * Click handler that forwards a tap to showYesState on the HungerFragment it was built with.
 */
package com.braveto.fooddiary;

import android.view.View;

class ActionOneClickListener implements View.OnClickListener {

    final HungerFragment fragment;

    ActionOneClickListener(HungerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showYesState();
    }
}
