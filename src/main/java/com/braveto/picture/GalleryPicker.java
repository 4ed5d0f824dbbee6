/*
 * Lets the user pick an image through a gallery app, then copies it into a new file from
 * createImageFile and stores that file's path in the PhotoSource. pickFromGallery launches the
 * pick with request code 3, or shows a toast when no app can handle it. handleGalleryResult later
 * takes the returned URI.
 */
package com.braveto.picture;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.braveto.R;

import java.io.File;
import java.io.IOException;

public class GalleryPicker extends BasePicker {

  private Context context;
  private File photoFile;
  private PhotoSource photoSource;

  public GalleryPicker(Context context, PhotoSource photoSource) {
    super(context);
    this.context = context;
    this.photoSource = photoSource;
  }

  public void pickFromGallery(ActivityLauncher launcher) {
    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    if(intent.resolveActivity(context.getPackageManager()) == null) {
      Toast.makeText(context, context.getString(R.string.fd_take_picture_no_gallery_app), Toast.LENGTH_SHORT).show();
    } else {
      launcher.launchForResult(intent, 3);
    }
  }

  public void handleGalleryResult(int requestCode, int resultCode, Intent data) {
    // Only data is checked: a null intent, a null URI or an empty resolved path returns without
    // changing the photo source.
    if(data == null) {
      return;
    }
    try {
      File photoSourceFile;
      Uri imageUri = data.getData();
      if(imageUri == null) {
        return;
      }
      String photoSourceAbsolutePath = getPathFromUri(imageUri);
      if(TextUtils.isEmpty(photoSourceAbsolutePath)) {
        return;
      }
      photoSourceFile = new File(photoSourceAbsolutePath);
      photoFile = createImageFile();
      copyFile(photoSourceFile, photoFile);
      photoSource.setPhotoPath(photoFile.getAbsolutePath());
    } catch (IOException e) {
      // The error is printed and the photo source keeps its previous path.
      e.printStackTrace();
    }
  }
}
