/*
 * Right-hand option menu view: the constructor inflates a fixed right-side layout once, and
 * getView returns that same view on every call.
 */
package com.neo.common.nativelib.minimodules.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.mobile.nebula.tiny.menu.TinyAppActionState;
import com.alipay.mobile.nebula.view.AbsTinyOptionMenuView;
import com.neo.common.nativelib.R;

public class TinyOptionMenuView extends AbsTinyOptionMenuView {
    private View rootView;

    public TinyOptionMenuView(Context context) {
        // This local shadows the field. It only lends the activity's content view as the parent
        // for layout params, and the inflated view is not attached to it.
        ViewGroup rootView = null;
        if (context instanceof Activity) {
            rootView = ((Activity) context).findViewById(android.R.id.content);
        }
        this.rootView = LayoutInflater.from(context)
                .inflate(R.layout.neo_common_view_navigation_bar_right, rootView, false);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void hideOptionMenu() {

    }

    @Override
    public void onStateChanged(TinyAppActionState state) {

    }

    @Override
    public void setCloseButtonOnClickListener(View.OnClickListener listener) {

    }

    @Override
    public void setCloseButtonOnLongClickListener(View.OnLongClickListener listener) {

    }

    @Override
    public void setOptionMenuOnClickListener(View.OnClickListener listener) {

    }
}
