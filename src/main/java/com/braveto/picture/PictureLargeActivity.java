/*
 * Shows one photo full screen. onCreate takes the serialized FoodDiaryModel from the "food_diary"
 * extra as the PhotoSource and wires the close button. It then starts a task that shows a spinner,
 * loads the bitmap off the UI thread, displays it and dismisses the spinner.
 */
package com.braveto.picture;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.braveto.R;
import com.braveto.db.model.FoodDiaryModel;

public class PictureLargeActivity extends Activity {

  private BitmapLoader photoLoader;
  private ImageView imageView;
  private Button closeButton;
  private ProgressDialog progressDialog;
  /**
   * The outer instance, kept for the inner task, which needs an Activity to build its dialog.
   */
  private Activity activity = this;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.picture_large);

    // The launching intent must carry extras holding a FoodDiaryModel under "food_diary".
    Bundle extras = getIntent().getExtras();

    photoLoader = new BitmapLoader(this,
        (FoodDiaryModel) extras.getSerializable("food_diary"),
        getWindowManager());
    imageView = (ImageView) findViewById(R.id.image);
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    imageView.setAdjustViewBounds(true);

    closeButton = (Button) findViewById(R.id.close);
    closeButton.setOnClickListener(new CloseClickListener(this));

    new LoadBitmapTask().execute();
  }

  private class LoadBitmapTask extends AsyncTask<Void, Void, Bitmap> {


    @Override
    protected Bitmap doInBackground(Void... voids) {
      return photoLoader.loadBitmap();
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();

      progressDialog = new ProgressDialog(activity);
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      progressDialog.setMessage(getResources().getString(R.string.main_activity_loading_title));
      progressDialog.show();
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
      super.onPostExecute(bitmap);
      // bitmap is null when there is no photo file, which leaves the view empty.
      imageView.setImageBitmap(bitmap);
      progressDialog.dismiss();
    }
  }
}
