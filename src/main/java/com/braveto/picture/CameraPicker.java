package com.braveto.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.braveto.R;

import java.io.File;
import java.io.IOException;

public class CameraPicker extends BasePicker {

  private Context context;
  private File photoFile;
  private PhotoSource photoSource;

  public CameraPicker(Context context, PhotoSource photoSource) {
    super(context);
    this.context = context;
    this.photoSource = photoSource;
  }

  /**
   * Launches the camera with request code 2, asking it to write the image into a file created
   * beforehand.
   */
  public void captureFromCamera(ActivityLauncher launcher) {
    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // Ensure that there's a camera activity to handle the intent
    if (takePictureIntent.resolveActivity(context.getPackageManager()) == null) {
      Toast.makeText(context, context.getString(R.string.fd_take_picture_no_camera_app), Toast.LENGTH_SHORT).show();
    } else {
      // Create the File where the photo should go
      try {
        photoFile = createImageFile();
      } catch (IOException e) {
        throw new RuntimeException(e);
      }

      if(photoFile == null) {
        return;
      }

      // The authority must match a FileProvider registered as "<package>.fileprovider"; the camera
      // receives a content URI rather than a file path.
      Uri photoURI = FileProvider.getUriForFile(context,
          context.getApplicationContext().getPackageName() + ".fileprovider",
          photoFile);
      takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
      takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      launcher.launchForResult(takePictureIntent, 2);
    }
  }

  /**
   * Relies on photoFile set by captureFromCamera on this same instance; any result other than
   * RESULT_OK deletes the prepared file. A picker made anew since the capture, e.g. after the
   * activity was recreated, knows no file and leaves the photo source as it is.
   */
  public void handleCameraResult(int requestCode, int resultCode, Intent data) {
    if(photoFile == null) {
      return;
    }
    if(resultCode != Activity.RESULT_OK) {
      photoFile.delete();
    } else {
      photoSource.setPhotoPath(photoFile.getAbsolutePath());
    }
  }
}
