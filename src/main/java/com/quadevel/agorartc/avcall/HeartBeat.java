/*
 * Sends a keep-alive action for one consultation and room every 10 seconds on a daemon timer and
 * reports two server result codes to an optional callback. One shared instance owns the timer.
 * start first cancels the previous timer and then schedules on a new one, so at most one schedule
 * per instance stays active; stop cancels it without creating a replacement.
 */
package com.quadevel.agorartc.avcall;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.quadevel.agorartc.avcall.config.AgoraConfig;
import com.quadevel.madura.core.call.models.ActionType;
import com.quadevel.madura.core.call.protocols.ActionExecutorProtocol;

import java.util.Timer;
import java.util.TimerTask;

public class HeartBeat {
    /**
     * Created on the first getInstance call and then reused by every caller.
     */
    private static HeartBeat heartBeat;
    private static final long HEART_BEAT_DURATION = 10000L;
    private Timer heartBeatTimer;

    private HeartBeat() {
        // Uses a daemon thread, so this timer alone does not keep the process alive.
        heartBeatTimer = new Timer(true);
    }

    public static HeartBeat getInstance() {
        if (null == heartBeat) {
            heartBeat = new HeartBeat();
        }
        return heartBeat;
    }

    private TimerTask getTask(String consultationId, String roomId, @Nullable Callback heartBeatCallback) {
        return new HeartbeatTimerTask(consultationId, roomId, heartBeatCallback);
    }

    public void start(String consultationId, String roomId, @Nullable Callback heartBeatCallback) {
        stop();
        // A cancelled Timer cannot take new tasks, which is why a fresh one is built after stop
        // instead of reusing the old one.
        heartBeatTimer = new Timer(true);
        // A delay of 0 sends the first beat at once and then one every HEART_BEAT_DURATION ms,
        // i.e. at 0 s, 10 s, 20 s and so on.
        heartBeatTimer.scheduleAtFixedRate(getTask(consultationId, roomId, heartBeatCallback), 0, HEART_BEAT_DURATION);
    }

    public void stop() {
        if (null != heartBeatTimer) {
            android.util.Log.d("HeartBeat", "Stopped!!");
            // Cancelling an already cancelled timer has no effect, so repeated stop calls or a
            // stop before any start are harmless; purge then drops the cancelled tasks from the
            // queue.
            heartBeatTimer.cancel();
            heartBeatTimer.purge();
        }
    }

    private static class HeartbeatTimerTask extends TimerTask {
        String consultationId;
        String roomId;
        Callback callback;

        public HeartbeatTimerTask(String consultationId, String roomId, Callback callback) {
            this.callback = callback;
            this.consultationId = consultationId;
            this.roomId = roomId;
        }

        @Override
        public void run() {
            Bundle args = new Bundle();
            args.putString("consultation_id", consultationId);
            args.putString("room_id", roomId);
            AgoraConfig.INSTANCE.getActionExecutorProtocol().executeAsync(ActionType.SEND_HEART_BEAT, args, new ActionExecutorProtocol.Callback<Integer, Object>() {
                @Override
                public void onSuccess(Integer data) {
                    // 5226: room closed, 5221: invalid room
                    switch (data) {
                        case 5226:
                            if (null != callback) {
                                callback.onRoomClosed();
                            }
                            break;
                        case 5221:
                            if (null != callback) {
                                callback.onInvalidRoom();
                            }
                            break;
                    }
                }

                @Override
                public void onError(Object errorInfo) {

                }
            });
        }
    }

    public interface Callback {
        void onRoomClosed();

        void onInvalidRoom();
    }
}
