/*
 * Sync success callback that passes the result to TwilioLiveView.onSyncItemAckL and sends errors
 * to a library helper.
 */
package com.galnotia.pulse.main.twilioLive;

import com.twilio.sync.ErrorInfo;
import com.twilio.sync.SuccessListener;
import com.twilio.sync.SyncList;

public final class LItemSuccessListener implements SuccessListener {
    @Override
    final public void onSuccess(Object item) {
        // A result that is not a SyncList.Item throws ClassCastException here, before the handler
        // runs.
        TwilioLiveView.onSyncItemAckL((SyncList.Item) item);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        com.twilio.sync.a_2.a(this, errorInfo);
    }

}
