/*
 * Forwards a click on the No button to the quick-check fragment, which counts it as one answer.
 */
package com.braveto.quickcheck;

import android.view.View;

final class NoClickListener implements View.OnClickListener {
    final QuickCheckFragment fragment;


    @Override
    public final void onClick(View view) {
        QuickCheckFragment.onAnswerClicked(fragment, view);
    }

    NoClickListener(QuickCheckFragment fragment) {
        this.fragment = fragment;
    }
}
