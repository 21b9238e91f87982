// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.alipay.mobile.nebula.appcenter;

public class H5PresetInfo {
    public String appId;
    public String version;
    public String downloadUrl;
}
