/*
 * Click listener holding an InfoFragment and a fixed index; each click calls showDetail with that
 * index.
 */
package com.braveto.info;

import android.view.View;

class OpenDetailListener implements View.OnClickListener {
    final InfoFragment fragment;
    final int index;

    OpenDetailListener(InfoFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        fragment.showDetail(index);
    }
}
