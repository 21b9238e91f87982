package com.galnotia.media.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

/**
 * The video screen's time bar: the played part takes the start colour and the scrubber the end
 * colour. NeoVideoActivity sets both from the model's uiConfigs before the layout is inflated.
 */
public class NeoVideoTimeBar extends DefaultTimeBar {
    public static int DEFAULT_PLAYED_START_COLOR = Color.WHITE;
    public static int DEFAULT_PLAYED_END_COLOR = Color.WHITE;

    public NeoVideoTimeBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setPlayedColor(DEFAULT_PLAYED_START_COLOR);
        setScrubberColor(DEFAULT_PLAYED_END_COLOR);
    }
}
