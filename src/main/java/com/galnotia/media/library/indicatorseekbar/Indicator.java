/*
 * Owns the popup bubble of an IndicatorSeekBar. The bar calls show with the thumb's x when
 * indicators are turned on and on each progress change while the bubble is showing, and calls hide
 * when they are turned off. The content view is inflated once and reused, and the PopupWindow is
 * made on the first show.
 */
package com.galnotia.media.library.indicatorseekbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galnotia.media.R;

/**
 * The bubble shown above an IndicatorSeekBar's thumb while it is dragged. Its content is the
 * neo_audio_seekbar_indicator layout, which the bar's owner fills in.
 */
public class Indicator {
    private final IndicatorSeekBar seekBar;
    private View content;
    private PopupWindow popup;

    Indicator(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    /** The bubble's content view, made on first use. */
    public View getContentView() {
        if (content == null) {
            content = LayoutInflater.from(seekBar.getContext())
                    .inflate(R.layout.neo_audio_seekbar_indicator, null, false);
        }
        return content;
    }

    boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    void show(float thumbX) {
        View view = getContentView();
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Centres the bubble on the thumb: a thumb at 120 px and a 60 px wide bubble give x = 90.
        int x = (int) thumbX - view.getMeasuredWidth() / 2;
        // showAsDropDown places the popup below its anchor, so moving up by the bar's height plus
        // the bubble's height puts it just above the bar.
        int y = -(seekBar.getHeight() + view.getMeasuredHeight());
        if (popup == null) {
            popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
        }
        if (popup.isShowing()) {
            popup.update(seekBar, x, y, -1, -1);
        } else if (seekBar.getWindowToken() != null) {
            popup.showAsDropDown(seekBar, x, y);
        }
    }

    void hide() {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
