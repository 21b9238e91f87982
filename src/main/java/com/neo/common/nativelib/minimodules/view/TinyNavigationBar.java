/*
 * Title bar built from an inflated H5TitleBarFrameLayout and exposed through the AbsTitleView
 * methods. The constructor pads the bar below the status bar. It picks the title color and back
 * icon from display-mode tags on the views, falling back to the system theme. Back taps pass
 * through a fixed chain of handlers, from custom back hooks to web history to the page back event.
 * Showing the back or home button recomputes the title's left margin.
 */
package com.neo.common.nativelib.minimodules.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.mobile.nebula.util.H5StatusBarUtils;
import com.alipay.mobile.nebula.view.AbsTitleView;
import com.alipay.mobile.nebula.view.H5TitleBarFrameLayout;
import com.neo.common.nativelib.R;
import com.neo.common.nativelib.enums.ForceDisplayMode;
import com.neo.common.nativelib.enums.MPTitleLeftIconType;
import com.neo.common.nativelib.event.TinyBackEvent;
import com.neo.common.nativelib.minimodules.api.CustomBackPlugin;
import com.neo.common.nativelib.minimodules.plugin.api.impl.CustomBackApi;
import com.neo.common.nativelib.minimodules.plugin.api.impl.ForceDisplayModeApi;
import com.neo.common.nativelib.minimodules.webview.Global;
import com.neo.common.nativelib.nativemodule.util.CommonUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TinyNavigationBar extends AbsTitleView {

    public static final int H5_FRAGMENT_ID = R.id.h5_fragment;
    public static final int BACK_ID = R.id.back;
    public static final int MAIN_TITLE_ID = R.id.mainTitle;
    private final String TAG = TinyNavigationBar.class.getSimpleName();

    private H5TitleBarFrameLayout titleBarLayout;
    private TextView titleText;
    private TextView subTitleText;
    private ImageView backButton;
    private View optionsRight;
    private View homeButton;
    private View optionsLeft;

    /**
     * Uses the string tag stored under the left-icon key; a missing or non-string tag gives the
     * default icon type.
     */
    private MPTitleLeftIconType resolveBackIconType(View backView) {
        Object tag = backView.getTag(ForceDisplayModeApi.Companion.getLeftIconTypeTagKey());
        if (tag instanceof String) {
            return MPTitleLeftIconType.Companion.fromIconType((String) tag);
        }
        return MPTitleLeftIconType.Companion.getDefault();
    }

    /**
     * A forced DARK or LIGHT tag decides. No tag, a non-string tag or any other mode falls back to
     * the system dark-theme check.
     */
    private boolean isDarkMode(View backView) {
        Object tag = backView.getTag(ForceDisplayModeApi.Companion.getForceModeTagKey());
        if (tag instanceof String) {
            ForceDisplayMode displayMode = ForceDisplayMode.Companion.fromDisplayMode((String) tag);
            if (displayMode == ForceDisplayMode.DARK) {
                return true;
            }
            else if (displayMode == ForceDisplayMode.LIGHT) {
                return false;
            }
        }
        return CommonUtil.isDarkTheme();
    }


    public TinyNavigationBar(Context context) {
        ViewGroup rootView = null;
        if (context instanceof Activity) {
            rootView = ((Activity) context).findViewById(android.R.id.content);
        }
        // The content view is passed only as the parent for layout params. attachToRoot is false,
        // so the bar is not added there; it is handed out through getContentView.
        titleBarLayout = (H5TitleBarFrameLayout) LayoutInflater.from(context).inflate(R.layout.neo_common_view_navigation_bar, rootView, false);
        titleText = titleBarLayout.findViewById(MAIN_TITLE_ID);
        setTitleColor(titleText, isDarkMode(titleText));
        titleText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Bold.ttf"));
        subTitleText = titleBarLayout.findViewById(R.id.subTitle);
        backButton = titleBarLayout.findViewById(BACK_ID);
        setBackIcon(backButton, resolveBackIconType(backButton), isDarkMode(backButton));
        backButton.setOnClickListener(this::onBackClicked);
        optionsRight = titleBarLayout.findViewById(R.id.optionsRight);
        homeButton = titleBarLayout.findViewById(R.id.home);
        // Top padding equals the status bar height, so the title content sits below the status
        // bar.
        titleBarLayout.setPadding(0, H5StatusBarUtils.getStatusBarHeight(context),0,0);
        homeButton.setOnClickListener(this::onHomeClicked);

        optionsLeft = titleBarLayout.findViewById(R.id.optionsLeft);
    }

    /**
     * Priority order: first the CustomBackPlugin hook, then the CustomBackApi hook. Next, a
     * TinyBackEvent is posted on the default EventBus when the global WebView can go back. Only
     * after all of these is the container's page back event fired.
     */
    private void onBackClicked(View view) {
        Log.d(TAG, "------> clicked on back");

        if (CustomBackPlugin.getCustomBackData().isBackEnabled()) {
            CustomBackPlugin.getCustomBackData().sendBackEvent();
        } else if (CustomBackApi.getBackData().isBackEnabled()) {
            CustomBackApi.getBackData().sendEvent();
        } else {
            WebView webView = Global.getWebView();
            if (webView != null && webView.canGoBack()) {
                EventBus.getDefault().post(new TinyBackEvent());
            } else {
                invokePageBackEvent();
            }
        }
    }

    private void onHomeClicked(View view) {
        invokeHomeClickEvent();
    }

    /**
     * Gives margin1 when neither the back nor the home button is shown, otherwise margin2. The
     * title's layout params must be MarginLayoutParams or the cast fails; setting them back makes
     * the new margin take effect.
     */
    private void updateTitleMargin(boolean backShown, boolean homeShown) {
        int marginId = (!backShown && !homeShown) ?
                R.dimen.neo_common_navigation_bar_title_margin1 : R.dimen.neo_common_navigation_bar_title_margin2;
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) titleText.getLayoutParams();
        params.leftMargin = titleBarLayout.getResources().getDimensionPixelSize(marginId);
        titleText.setLayoutParams(params);
    }

    /**
     * Static, so any ImageView can be restyled. CLOSE picks the close drawable and every other
     * type the back arrow, each in a dark or light form.
     */
    public static void setBackIcon(ImageView imageView, MPTitleLeftIconType leftIconType, boolean enableDarkMode) {
        boolean isClose = (leftIconType == MPTitleLeftIconType.CLOSE);
        imageView.setImageResource(enableDarkMode ?
                (isClose ? R.drawable.neo_common_ic_navigation_bar_close_dark :
                        R.drawable.neo_common_ic_navigation_bar_back_dark) :
                isClose ? R.drawable.neo_common_ic_navigation_bar_close_light :
                        R.drawable.neo_common_ic_navigation_bar_back_light);
    }

    public static void setTitleColor(TextView view, boolean enableDarkMode) {
        // Near-white text for dark mode, near-black for light.
        String colorString = enableDarkMode ? "#FAFAFA" : "#1C1D1F";
        view.setTextColor(Color.parseColor(colorString));
    }

    // 实现AbsTitleView定义的方法

    @Override
    public int getBackgroundColor() {
        // Background color and alpha live on the layout's content background view, not on the bar
        // itself.
        return titleBarLayout.getContentBgView().getColor();
    }

    @Override
    public View getContentView() {
        return titleBarLayout;
    }

    @Override
    public TextView getMainTitleView() {
        return titleText;
    }

    @Override
    public View getOptionMenuContainer(int type) {
        // Type 1 selects the left container; every other value returns the right one.
        if (type == 1) {
            return optionsLeft;
        }
        return optionsRight;
    }

    @Override
    public View getPopAnchor() {
        return optionsRight;
    }

    @Override
    public TextView getSubTitleView() {
        return subTitleText;
    }

    @Override
    public String getTitle() {
        return titleText.getText().toString();
    }

    @Override
    public void resetTitle() {

    }

    @Override
    public void setBackgroundAlphaValue(int alpha) {
        // Unlike setBackgroundColor, an alpha change does not call notifyTitleBarChanged.
        titleBarLayout.getContentBgView().setAlpha(alpha);
    }

    @Override
    public void setBackgroundColor(int color) {
        titleBarLayout.getContentBgView().setColor(color);
        notifyTitleBarChanged();
    }

    @Override
    public void setOptionMenu(boolean enableDarkMode, boolean isChanged, boolean isOptionMenuShow, List<MenuData> data) {

    }

    @Override
    public void setSubTitle(String subTitle) {
        subTitleText.setText(subTitle);
    }

    @Override
    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void setTitleImage(Bitmap bitmap) {

    }

    @Override
    public void showBackButton(boolean enableDarkMode) {
        backButton.setVisibility(View.VISIBLE);
        // isShown is false until the home button and all its ancestors are visible and attached.
        // Before the bar is on screen, the margin is therefore computed as if home were hidden.
        updateTitleMargin(true, homeButton.isShown());
    }

    @Override
    public void showBackHome(boolean enableDarkMode) {
        // Hides the home button and recomputes the margin from the back button alone.
        homeButton.setVisibility(View.GONE);
        updateTitleMargin(backButton.isShown(), false);
    }

    @Override
    public void showCloseButton(boolean enableDarkMode) {

    }

    @Override
    public void showOptionMenu(boolean enableDarkMode) {
        optionsRight.setVisibility(enableDarkMode ? View.VISIBLE : View.GONE);
        optionsLeft.setVisibility(enableDarkMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTitleLoading(boolean enableDarkMode) {

    }
}
