/*
 * Loading screen shown while a mini app starts: it inflates its layout into itself and shows a
 * progress animation chosen by the app data and the current theme. On error it hides the progress
 * and inflates a failure panel from a stub. It styles the panel's back icon and tip texts and lets
 * both back and close finish the loading activity.
 */
package com.neo.common.nativelib.minimodules.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.mpaas.nebula.adapter.api.MPTinyBaseIntermediateLoadingView;
import com.neo.common.nativelib.R;
import com.neo.common.nativelib.manager.AppData;
import com.neo.common.nativelib.manager.NeoCommonLibManager;
import com.neo.common.nativelib.nativemodule.util.CommonUtil;
import com.neo.common.nativelib.nativemodule.util.Constants;

public class TinyStartupLoadingView extends MPTinyBaseIntermediateLoadingView {
    private ImageView progressImage;

    public TinyStartupLoadingView(Context context) {
        super(context);
        setupViews();
    }

    public TinyStartupLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public TinyStartupLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    /**
     * All three constructors end here, so the layout and progress image are set up however the
     * view is created.
     */
    private void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.neo_common_view_tiny_startup_loading, this, true);
        progressImage = findViewById(R.id.progress);
        AppData appData = NeoCommonLibManager.appInfoConfig.getAppData();
        // Both resources come from AppData: the dark gif when the system is in dark theme,
        // otherwise the light one.
        progressImage.setImageResource(CommonUtil.isDarkTheme() ?
                appData.getTinyStartupLoadingDarkGif() :
                appData.getTinyStartupLoadingLightGif());
    }

    private void onCloseClicked(View view) {
        // When no loading activity is available, a tap does nothing.
        Activity activity = getLoadingActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * One listener shared by the back and close views in the failure panel.
     */
    private OnClickListener clickListener = this::onCloseClicked;

    @Override
    public void initView(AppInfo appInfo) {

    }

    private void setTipText(View view, int tipViewId, String assetPath, String text) {
        TextView textView = view.findViewById(tipViewId);
        textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), assetPath));
        textView.setText(text);
    }

    @Override
    public void onError() {
        progressImage.setVisibility(View.GONE);
        // Inflating replaces the stub in the hierarchy, so this lookup and inflate work only the
        // first time onError runs.
        View failedView = ((ViewStub) findViewById(R.id.failed)).inflate();

        ImageView backView = failedView.findViewById(R.id.back);
        backView.setImageResource(
                CommonUtil.isDarkTheme() ? R.drawable.neo_common_ic_navigation_bar_back_dark :
                        R.drawable.neo_common_ic_navigation_bar_back_light);
        backView.setOnClickListener(clickListener);
        failedView.findViewById(R.id.close).setOnClickListener(clickListener);

        // The title uses the bold asset font and the content the semibold one; both texts come
        // from Constants.
        setTipText(failedView, R.id.tip_title, "fonts/OpenSans-Bold.ttf",
                Constants.primaryValue);
        setTipText(failedView, R.id.tip_content, "fonts/OpenSans-SemiBold.ttf",
                Constants.secondaryValue);
    }

    @Override
    public void update(AppInfo appInfo) {

    }
}
