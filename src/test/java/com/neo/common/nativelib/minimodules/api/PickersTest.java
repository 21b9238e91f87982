/*
 * Tests how a mini program gets images and files: requestImage reads an image the container stored
 * in the cache, while openImagePicker and openFile start helper activities that in turn start the
 * system picker for a result. Each picker test launches the helper from the intent the page
 * started, feeds a result into its shadow with receiveResult, and reads what was pushed back
 * through nativeToTiny. Success pushes a path or data with code 0; a missing image or a cancelled
 * pick pushes empty data or an error with code 1.
 */
package com.neo.common.nativelib.minimodules.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.neo.common.nativelib.MiniProgramRun;
import com.neo.common.nativelib.minimodules.file.HandleFileSelectResultActivity;
import com.neo.common.nativelib.minimodules.photo.HandlePhotoPickerResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Images and files a mini program asks for: the container's images, the photo picker, the file picker. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
  private MiniProgramRun run;

  @Before
  public void setUp() {
    run = new MiniProgramRun();
  }

  @Test
  public void requestImageSendsTheContainersImage() throws Exception {
    // requestImage looks for a file named by imageId in the apm folder of the cache dir, so the
    // test writes one there first.
    File dir = new File(run.app.getCacheDir(), "apm");
    dir.mkdirs();
    Files.write(new File(dir, "img42").toPath(), "png".getBytes());
    assertEquals("true", run.tiny("requestImage", JSON.parseObject("{imageId:'img42'}")).getString("message"));
    // The reply is "true" at once; the image bytes arrive later in the imageData field.
    assertTrue(run.nativeToTiny(500).contains("\"imageData\":\"cG5n\""));
    // An id the container does not hold: empty data with its code.
    run.tiny("requestImage", JSON.parseObject("{imageId:'missing'}"));
    String sent = run.nativeToTiny(500);
    assertTrue(sent, sent.contains("\"imageData\":\"\"") && sent.contains("\"code\":1"));
  }

  @Test
  public void photoPickerReturnsTheChosenImage() throws Exception {
    // openImagePicker does not start the system picker itself; the page starts the helper
    // activity, which then starts ACTION_PICK for a result.
    run.tiny("openImagePicker", JSON.parseObject("{pickerType:0,selectMaxNum:2}"));
    Intent open = shadowOf(run.page).getNextStartedActivity();
    assertEquals(HandlePhotoPickerResultActivity.class.getName(), open.getComponent().getClassName());
    // setup() takes the helper through its lifecycle so it starts the pick before the test asks
    // for it.
    HandlePhotoPickerResultActivity picker = Robolectric.buildActivity(HandlePhotoPickerResultActivity.class, open).setup().get();
    ShadowActivity shadow = shadowOf(picker);
    Intent pick = shadow.getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_PICK, pick.getAction());

    File photo = new File(run.app.getCacheDir(), "photo.jpg");
    try (FileOutputStream out = new FileOutputStream(photo)) {
      // A real 40 by 30 JPEG is written because the helper gets a picked image it has to read, and
      // a file with arbitrary bytes would not be an image.
      Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    String sent = run.nativeToTiny(1500);
    assertTrue(sent, sent.contains("\"path\""));
    // Once the result is handled the helper finishes itself.
    assertTrue(picker.isFinishing());
  }

  @Test
  public void photoPickerResultSurvivesARecreatedScreen() throws Exception {
    run.tiny("openImagePicker", JSON.parseObject("{pickerType:0,selectMaxNum:1}"));
    ActivityController<HandlePhotoPickerResultActivity> controller =
        Robolectric.buildActivity(HandlePhotoPickerResultActivity.class, shadowOf(run.page).getNextStartedActivity()).setup();
    // The pick intent is taken from the first instance before recreate, as if the screen was
    // rotated while the system picker was open.
    Intent pick = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
    HandlePhotoPickerResultActivity picker = controller.recreate().get();

    File photo = new File(run.app.getCacheDir(), "turned.jpg");
    try (FileOutputStream out = new FileOutputStream(photo)) {
      Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    // The result is delivered to the recreated instance, and it must still push a path; this needs
    // the pick state to survive recreation.
    shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    String sent = run.nativeToTiny(1500);
    assertTrue(sent, sent.contains("\"path\""));
  }

  @Test
  public void filePickerReturnsTheFileOrItsError() throws Exception {
    File doc = new File(run.app.getCacheDir(), "report.txt");
    Files.write(doc.toPath(), "hi".getBytes());
    // maxSize 0 is passed with the text type; the chosen file is still returned below.
    run.tiny("openFile", JSON.parseObject("{types:['text'],maxSize:0}"));
    Intent open = shadowOf(run.page).getNextStartedActivity();
    assertEquals(HandleFileSelectResultActivity.class.getName(), open.getComponent().getClassName());
    HandleFileSelectResultActivity picker = Robolectric.buildActivity(HandleFileSelectResultActivity.class, open).setup().get();
    ShadowActivity shadow = shadowOf(picker);
    Intent choose = shadow.getNextStartedActivityForResult().intent;
    assertEquals("text/*", choose.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)[0]);
    shadow.receiveResult(choose, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
    String sent = run.nativeToTiny(300);
    // A chosen file is pushed with its data and code 0.
    assertTrue(sent, sent.contains("\"data\":\"aGk=\"") && sent.contains("\"code\":0"));

    // Cancelled: an error result with a non-zero code.
    run.tiny("openFile", JSON.parseObject("{types:['pdf']}"));
    HandleFileSelectResultActivity again = Robolectric.buildActivity(HandleFileSelectResultActivity.class,
        shadowOf(run.page).getNextStartedActivity()).setup().get();
    // RESULT_CANCELED with no data intent stands for a cancelled pick.
    shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
    assertTrue(run.nativeToTiny(300).contains("\"code\":1"));
  }
}
