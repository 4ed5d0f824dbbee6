/*
 * Runs UrgeFragment.saveAndGoNext on click, storing the urges and moving to the thoughts step.
 */
package com.braveto.fooddiary;

import android.view.View;

class UrgeNextListener implements View.OnClickListener {
	
	final UrgeFragment fragment;

	UrgeNextListener(UrgeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.saveAndGoNext();
	}
}
