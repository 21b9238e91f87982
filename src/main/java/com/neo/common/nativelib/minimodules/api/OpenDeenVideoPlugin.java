/*
 * Opens a video page for the mini-program and serializes the request JSON into the video_model
 * extra. It first looks up a video Activity by class name at run time. If that class is not on the
 * classpath, it falls back to the media module's compile-time video Activity with the same extra.
 */
package com.neo.common.nativelib.minimodules.api;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.galnotia.media.video.NeoVideoActivity;

import java.lang.ref.WeakReference;

/**
 * 小程序打开视频页面，找不到 pulse 的视频页面时使用 media 模块的页面
 */
public class OpenDeenVideoPlugin {
    private WeakReference<Activity> activityRef;

    public OpenDeenVideoPlugin(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public String openVideo(JSONObject json) throws Exception {
        if (activityRef == null) {
            return "";
        }
        final Activity cur = activityRef.get();
        if (cur == null) {
            return "";
        }
        // Only ClassNotFoundException triggers the fallback. Any error raised by startActivity on
        // the first path propagates to the caller instead.
        try {
            Class<?> NeoVideoActivity = Class.forName("com.galnotia.pulse.video.NeoVideoActivity");
            Intent intent = new Intent(cur, NeoVideoActivity);
            intent.putExtra("video_model",json.toString());
            cur.startActivity(intent);
        } catch (ClassNotFoundException e) {
            int defaultVideo = NeoVideoActivity.DEFAULT_VALUE;
            Intent intent = new Intent(cur, NeoVideoActivity.class);
            intent.putExtra("video_model",json.toString());
            cur.startActivity(intent);
        }
        return "";
    }

}
