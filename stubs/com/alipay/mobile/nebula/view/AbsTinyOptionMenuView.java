// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.alipay.mobile.nebula.view;

import android.view.View;

import com.alipay.mobile.nebula.tiny.menu.TinyAppActionState;

public abstract class AbsTinyOptionMenuView {
    public abstract View getView();

    public abstract void hideOptionMenu();

    public abstract void onStateChanged(TinyAppActionState state);

    public abstract void setCloseButtonOnClickListener(View.OnClickListener listener);

    public abstract void setCloseButtonOnLongClickListener(View.OnLongClickListener listener);

    public abstract void setOptionMenuOnClickListener(View.OnClickListener listener);
}
