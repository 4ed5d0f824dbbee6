package com.braveto.picture;

import android.content.Intent;

/**
 * Starts another activity for a result, identified by the given request code.
 */
public interface ActivityLauncher {

  /**
   * The pickers here pass 2 for the camera and 3 for the gallery.
   */
  void launchForResult(Intent intent, int requestCode);
}
