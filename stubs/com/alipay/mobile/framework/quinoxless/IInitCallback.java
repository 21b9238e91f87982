// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.alipay.mobile.framework.quinoxless;

public interface IInitCallback {
    void onPostInit();
}
