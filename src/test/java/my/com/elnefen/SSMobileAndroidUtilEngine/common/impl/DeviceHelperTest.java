/*
 * Checks two DeviceHelper rules: a low music volume is not reported as high and is left as set,
 * and a content URI whose query finds no row gives a null file path.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.common.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelperTest {

  @Test
  public void lowMediaVolumeIsNotHighAndStaysAsTheUserSetIt() {
    Context context = RuntimeEnvironment.getApplication();
    AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    // Music volume is set to 1, and the check must neither report it high nor change it.
    audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
    assertFalse(DeviceHelper.isMediaVolumeHigh(context));
    assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
  }

  @Test
  public void filePathOfUriWithNoRowsIsNull() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    Uri uri = Uri.parse("content://media/external/file/1");
    MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Files.FileColumns.DATA});
    // The fake cursor only forwards the column index, moveToFirst and getString to an empty
    // MatrixCursor, so moveToFirst returns false; the helper must return null rather than read a
    // missing row.
    shadowOf(activity.getContentResolver()).setCursor(uri, new BaseCursor() {
      @Override
      public int getColumnIndexOrThrow(String columnName) {
        return rows.getColumnIndexOrThrow(columnName);
      }

      @Override
      public boolean moveToFirst() {
        return rows.moveToFirst();
      }

      @Override
      public String getString(int columnIndex) {
        return rows.getString(columnIndex);
      }
    });
    assertNull(DeviceHelper.getFilePathFromUri(activity, uri));
  }
}
