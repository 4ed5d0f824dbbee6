/*
 * Lets the picture pickers start camera or gallery activities through HungerFragment, so the
 * results arrive in its onActivityResult.
 */
package com.braveto.fooddiary;

import android.content.Intent;

import com.braveto.picture.ActivityLauncher;

class HungerLauncher implements ActivityLauncher {

	final HungerFragment fragment;
	
	HungerLauncher(HungerFragment fragment) {
		this.fragment = fragment; 
	}
	
	@Override
	public void launchForResult(Intent data, int requestCode) {
		fragment.startActivityForResult(data, requestCode);
	}
}
