// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.alipay.mobile.h5container.api;

public interface H5Session {
    String getId();
}
