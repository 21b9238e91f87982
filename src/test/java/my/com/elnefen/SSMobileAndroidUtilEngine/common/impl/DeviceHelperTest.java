package my.com.elnefen.SSMobileAndroidUtilEngine.common.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelperTest {

  @Test
  public void lowMediaVolumeIsNotHighAndStaysAsTheUserSetIt() {
    Context context = RuntimeEnvironment.getApplication();
    AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
    assertFalse(DeviceHelper.isMediaVolumeHigh(context));
    assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
  }
}
