/*
 * Forwards a click on any mood button to ThoughtsFragment.selectMood, passing the clicked view's
 * id.
 */
package com.braveto.fooddiary;

import android.view.View;

class FeelingClickListener implements View.OnClickListener {

	final ThoughtsFragment fragment;
	
	FeelingClickListener(ThoughtsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.selectMood(v.getId());		
	}
}
