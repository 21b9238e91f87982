/*
 * Supplies custom views to the Nebula H5 container. Only the title bar is provided, as a
 * TinyNavigationBar. The web content, navigation menu and pull header factories all return null,
 * leaving those to the container's own handling.
 */
package com.neo.common.nativelib.minimodules.impl;

import android.content.Context;
import android.view.ViewGroup;

import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.view.H5NavMenuView;
import com.alipay.mobile.nebula.view.H5PullHeaderView;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebula.view.H5WebContentView;
import com.neo.common.nativelib.minimodules.view.TinyNavigationBar;

public class H5ViewProviderImpl implements H5ViewProvider {

    @Override
    public H5TitleView createTitleView(Context context) {
        // A new bar is built per call, using the context the container passes in.
        return new TinyNavigationBar(context);
    }

    @Override
    public H5WebContentView createWebContentView(Context context) {
        return null;
    }

    @Override
    public H5NavMenuView createNavMenu() {
        return null;
    }

    @Override
    public H5PullHeaderView createPullHeaderView(Context context, ViewGroup viewGroup) {
        return null;
    }
}
