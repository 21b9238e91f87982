/*
 * Starts the audio page Activity from the container's Activity and passes the whole request JSON
 * as a string extra under KEY_PARAMS. The Activity is held through a weak reference. If it has
 * been collected, nothing is started. Every path returns an empty string.
 */
package com.neo.common.nativelib.minimodules.api;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.galnotia.media.audio.page.NeoAudioActivity;

import java.lang.ref.WeakReference;

/**
 * 小程序打开deen app音频页面
 */
public class OpenAudioPlugin {
    private WeakReference<Activity> activityRef;

    public OpenAudioPlugin(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public String openAudioPage(JSONObject json) throws Exception {
        if (activityRef == null) {
            return "";
        }
        final Activity cur = activityRef.get();
        if (cur == null) {
            return "";
        }
        Intent intent = new Intent(cur, NeoAudioActivity.class);
        intent.putExtra("KEY_PARAMS",json.toString());
        cur.startActivity(intent);
        return "";
    }
}
