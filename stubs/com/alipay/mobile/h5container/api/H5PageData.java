// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.alipay.mobile.h5container.api;

public class H5PageData {
    private final String appId;

    public H5PageData(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
