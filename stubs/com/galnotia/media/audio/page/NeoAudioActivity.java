// TEMPORARY placeholder for the media part's screen (src/main/java/com/galnotia/media/audio/page/NeoAudioActivity.kt,
// not in the build on this branch yet): lets the mini-program bridge's openAudio start its intent. Delete this
// file as soon as the media part brings the real class into the build.
package com.galnotia.media.audio.page;

import android.app.Activity;

public class NeoAudioActivity extends Activity {
}
