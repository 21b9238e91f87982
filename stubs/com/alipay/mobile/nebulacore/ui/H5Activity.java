// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.alipay.mobile.nebulacore.ui;

import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.alipay.mobile.aspect.FrameworkPointCutManager;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.view.AbsTitleView;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.mpaas.nebula.adapter.api.MiniProgramHost;

/**
 * The container's page screen: binds itself to the top page while it lives, and shows the page in its
 * fragment container (id h5_fragment), under the title bar the host's view provider makes.
 */
public class H5Activity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MiniProgramHost.get().attach(this);
        FrameLayout fragment = new FrameLayout(this);
        fragment.setId(getResources().getIdentifier("h5_fragment", "id", getPackageName()));
        LinearLayout pageView = new LinearLayout(this);
        pageView.setOrientation(LinearLayout.VERTICAL);
        H5ViewProvider provider = MPNebula.getCustomViewProvider();
        H5TitleView titleView = provider != null ? provider.createTitleView(this) : null;
        if (titleView instanceof AbsTitleView) {
            pageView.addView(((AbsTitleView) titleView).getContentView());
        }
        fragment.addView(pageView);
        setContentView(fragment);
    }

    /** Key events pass the advice registered around the container's dispatchKeyEvent first. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Pair<Boolean, Object> around = FrameworkPointCutManager.getInstance().executionAround(
                "boolean com.alipay.mobile.framework.app.ui.BaseFragmentActivity.dispatchKeyEvent(KeyEvent)",
                this, new Object[]{event});
        if (around != null) {
            MiniProgramHost.get().print("key " + event.getKeyCode() + " intercepted: " + around.second);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        MiniProgramHost.get().detach(this);
        super.onDestroy();
    }
}
