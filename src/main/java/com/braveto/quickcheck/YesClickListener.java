/*
 * Forwards a click on the Yes button to the fragment's answer handler, which compares the view to
 * decide.
 */
package com.braveto.quickcheck;

import android.view.View;

final class YesClickListener implements View.OnClickListener {
    final QuickCheckFragment fragment;


    @Override
    public final void onClick(View view) {
        QuickCheckFragment.onAnswerClicked(fragment, view);
    }

    YesClickListener(QuickCheckFragment fragment) {
        this.fragment = fragment;
    }
}
