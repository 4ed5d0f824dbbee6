package com.braveto.fooddiary;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
	
	final QuoteFragment fragment;
	
	BackKeyListener(QuoteFragment fragment) {
		this.fragment = fragment;
	}

	// Consumes the release of the back key on this screen
	@Override
	public boolean onKey(View view, int keycode, KeyEvent event) {
		// Only reaches this listener while the view has focus, which QuoteFragment.onResume
		// requests. The key press itself is not consumed.
		return event.getAction() == KeyEvent.ACTION_UP && keycode == KeyEvent.KEYCODE_BACK;
	}			
}
