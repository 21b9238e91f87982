/*
 * Sync success callback that hands a loaded list page, with the view it was built for, to
 * TwilioLiveView.onItemsPageLoadedF.
 */
package com.galnotia.pulse.main.twilioLive;

import com.twilio.sync.ErrorInfo;
import com.twilio.sync.SuccessListener;
import com.twilio.sync.SyncListPaginator;

public final class PaginatorSuccessListener implements SuccessListener {
    /**
     * View passed in at construction and forwarded with every page this listener receives.
     */
    public final TwilioLiveView liveView;

    public PaginatorSuccessListener(TwilioLiveView liveView) {
        this.liveView = liveView;
    }

    @Override
    public final void onSuccess(Object paginator) {
        // The result must be a SyncListPaginator, or the cast throws ClassCastException.
        TwilioLiveView.onItemsPageLoadedF(this.liveView, (SyncListPaginator) paginator);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        com.twilio.sync.a_2.a(this, errorInfo);
    }

}
