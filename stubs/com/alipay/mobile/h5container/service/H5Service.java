// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.alipay.mobile.h5container.service;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Session;

public abstract class H5Service {
    public abstract H5Page getTopH5Page();

    public abstract H5Page getTopH5PageForTiny();

    public abstract H5Session getTopSession();
}
