// Stand-in for the app's meeting module (com.galnotia.pulse.meeting), which rests on a video-meeting
// service's SDK the project does not hold. Only what the mini-program command openZoomMeeting calls
// by name: handle(Activity, String) reads the meeting from the command's param and logs the join it
// was asked for; no meeting is joined.
package com.galnotia.pulse.meeting.mini;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class MiniPlugin {

    public void handle(Activity activity, String param) {
        JSONObject meeting = JSON.parseObject(param);
        Log.i("openZoomMeeting", "Join meeting " + meeting.getString("meetingNumber")
                + " as " + meeting.getString("displayName") + " from " + activity.getClass().getSimpleName());
    }
}
