/*
 * Gets and sets a photo file path that the pickers write and BitmapLoader reads.
 */
package com.braveto.picture;

public interface PhotoSource {

  String getPhotoPath();

  void setPhotoPath(String photoPath);
}
