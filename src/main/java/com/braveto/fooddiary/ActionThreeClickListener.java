/*
 * Click handler that forwards a tap to saveAndGoNext on the HungerFragment it was built with.
 */
package com.braveto.fooddiary;

import android.view.View;

class ActionThreeClickListener implements View.OnClickListener {

    final HungerFragment fragment;

    ActionThreeClickListener(HungerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveAndGoNext();
    }
}
