package com.galnotia.pulse.nativemodule.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Takes one photo with the device camera and leaves it, Base64-encoded as JPEG, in
 * BitmapConstant.encodedPhoto. Finishes with RESULT_OK when a photo was taken, else RESULT_CANCELED.
 */
public class CameraNewActivity extends Activity {

  private static final int REQUEST_IMAGE_CAPTURE = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    BitmapConstant.encodedPhoto = "";
    if (savedInstanceState != null) {
      return;
    }
    try {
      startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
    } catch (ActivityNotFoundException e) {
      setResult(RESULT_CANCELED);
      finish();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Bitmap photo = null;
    if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK && data != null
      && data.getExtras() != null) {
      photo = (Bitmap) data.getExtras().get("data");
    }
    if (photo != null) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
      BitmapConstant.encodedPhoto = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
      // The photo is in BitmapConstant; the result still carries an Intent, which result listeners read.
      setResult(RESULT_OK, new Intent());
    } else {
      setResult(RESULT_CANCELED);
    }
    finish();
  }
}
