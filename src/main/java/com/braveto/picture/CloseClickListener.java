/*
 * Closes the given PictureLargeActivity by finishing it when the view is tapped.
 */
package com.braveto.picture;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

  final PictureLargeActivity activity;

  CloseClickListener(PictureLargeActivity activity){
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
