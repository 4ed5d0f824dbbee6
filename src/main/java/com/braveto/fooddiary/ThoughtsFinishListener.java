/*
 * Runs ThoughtsFragment.saveAndGoNext when the finish button is clicked, which saves the diary
 * entry.
 */
package com.braveto.fooddiary;

import android.view.View;

class ThoughtsFinishListener implements View.OnClickListener {
	
	final ThoughtsFragment fragment;

	ThoughtsFinishListener(ThoughtsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		fragment.saveAndGoNext();
	}
}
