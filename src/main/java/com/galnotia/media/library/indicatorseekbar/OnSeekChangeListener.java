package com.galnotia.media.library.indicatorseekbar;

/**
 * Told of a user's drag on an IndicatorSeekBar and of every progress change.
 */
public interface OnSeekChangeListener {
    /** The drag ended. */
    void a(IndicatorSeekBar seekBar);

    /** A drag started. */
    void b(IndicatorSeekBar seekBar);

    /** The progress changed, by the user or by the code. */
    void c(SeekParams seekParams);
}
