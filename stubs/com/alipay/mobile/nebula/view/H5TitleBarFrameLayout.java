// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.alipay.mobile.nebula.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Title bar root; its background is a plain colour drawable. */
public class H5TitleBarFrameLayout extends FrameLayout {
    private final ColorDrawable contentBgView = new ColorDrawable();

    public H5TitleBarFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(contentBgView);
    }

    public ColorDrawable getContentBgView() {
        return contentBgView;
    }
}
