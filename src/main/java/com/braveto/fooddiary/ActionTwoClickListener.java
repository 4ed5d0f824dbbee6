/*
 * Click handler that forwards a tap to showNoState on the HungerFragment it was built with.
 */
package com.braveto.fooddiary;

import android.view.View;

class ActionTwoClickListener implements View.OnClickListener {

    final HungerFragment fragment;

    ActionTwoClickListener(HungerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showNoState();
    }
}
