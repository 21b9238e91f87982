// TEMPORARY placeholder for the media part's screen (src/main/java/com/galnotia/media/video/NeoVideoActivity.java,
// not in the build on this branch yet): lets the mini-program bridge's openDeenVideo start its intent. Delete this
// file as soon as the media part brings the real class into the build.
package com.galnotia.media.video;

import android.app.Activity;

public class NeoVideoActivity extends Activity {
    public static final int DEFAULT_VALUE = 0;
}
