/*
 * Holds mutable engine settings (video profile, audio-only and secure flags, channel and uids);
 * reset clears only the channel.
 */
package com.quadevel.agorartc.avcall.agora.model;

public class EngineConfig {
    public int mVideoProfile;
    public boolean isAudioOnly;
    public boolean isSecureChannel = true;
    public String mChannel;
    public int mRemoteUid;
    public int mLocalUid;

    EngineConfig() {
    }

    public void reset() {
        mChannel = null;
    }
}
