// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.alipay.mobile.nebulacore.ui;

import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.alipay.mobile.aspect.FrameworkPointCutManager;
import com.mpaas.nebula.adapter.api.MiniProgramHost;

/** The container's page screen: binds itself to the top page while it lives. */
public class H5Activity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MiniProgramHost.get().attach(this);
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
