// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.alipay.mobile.nebula.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.mpaas.nebula.adapter.api.MiniProgramHost;

import java.util.List;

public abstract class AbsTitleView implements H5TitleView {
    /** One entry of the page's option menu. */
    public static class MenuData {
        public String name;
        public String icon;
    }

    public abstract int getBackgroundColor();

    public abstract View getContentView();

    public abstract TextView getMainTitleView();

    public abstract View getOptionMenuContainer(int type);

    public abstract View getPopAnchor();

    public abstract TextView getSubTitleView();

    public abstract String getTitle();

    public abstract void resetTitle();

    public abstract void setBackgroundAlphaValue(int alpha);

    public abstract void setBackgroundColor(int color);

    public abstract void setOptionMenu(boolean enableDarkMode, boolean isChanged, boolean isOptionMenuShow, List<MenuData> data);

    public abstract void setSubTitle(String subTitle);

    public abstract void setTitle(String title);

    public abstract void setTitleImage(Bitmap bitmap);

    public abstract void showBackButton(boolean enableDarkMode);

    public abstract void showBackHome(boolean enableDarkMode);

    public abstract void showCloseButton(boolean enableDarkMode);

    public abstract void showOptionMenu(boolean enableDarkMode);

    public abstract void showTitleLoading(boolean enableDarkMode);

    /** The page goes back: the top page is left. */
    public void invokePageBackEvent() {
        MiniProgramHost.get().print("titleBar back");
        MiniProgramHost.get().exitTopPage();
    }

    public void invokeHomeClickEvent() {
        MiniProgramHost.get().print("titleBar home");
    }

    public void notifyTitleBarChanged() {
    }
}
