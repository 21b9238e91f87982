// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.mpaas.nebula.adapter.api;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view shown while a mini program starts. */
public abstract class MPTinyBaseIntermediateLoadingView extends FrameLayout {
    /** What the container knows of the app being loaded. */
    public static class AppInfo {
        public String appId;
        public String version;
    }

    public MPTinyBaseIntermediateLoadingView(Context context) {
        super(context);
    }

    public MPTinyBaseIntermediateLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPTinyBaseIntermediateLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void initView(AppInfo appInfo);

    public abstract void update(AppInfo appInfo);

    public abstract void onError();

    public Activity getLoadingActivity() {
        return getContext() instanceof Activity ? (Activity) getContext() : null;
    }
}
