/*
 * Custom View that draws and handles touch for a seek bar. Progress is a float clamped to 0..max.
 * setProgress and touch both go through setProgressInternal, which moves the Indicator if it is
 * showing, redraws, and tells the listener only when the value changed. trackStart and trackEnd
 * inset the track by half the thumb, so the thumb circle stays inside the padding. thumbX maps
 * progress onto that span for drawing and for the indicator, and onTouchEvent maps a touch back
 * the other way.
 */
package com.galnotia.media.library.indicatorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galnotia.media.R;

/**
 * A horizontal seek bar: a background track, the progress track up to the thumb (one colour or a
 * gradient) and a round thumb, with an Indicator bubble above the thumb while it is shown. Progress
 * and max are in the owner's units (the audio page uses milliseconds).
 */
public class IndicatorSeekBar extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Indicator indicator = new Indicator(this);
    private OnSeekChangeListener listener;

    /**
     * Default 100; setMax clamps negatives to 0, and a max of 0 keeps progress and the thumb at
     * the start.
     */
    private float max = 100f;
    private float progress;
    private int progressTrackSize;
    private int backgroundTrackSize;
    private int thumbSize;
    private boolean showIndicator;
    private boolean gradient;
    private int gradientStart, gradientEnd;

    public IndicatorSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Track 2 dp and thumb 8 dp; on a density-3 screen that is 6 px and 24 px.
        progressTrackSize = backgroundTrackSize = (int) (2 * density);
        thumbSize = (int) (8 * density);
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.neo_audio_seekbar_background_default));
        progressPaint.setColor(ContextCompat.getColor(context, R.color.neo_audio_seekbar_foreground_default));
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.neo_audio_seekbar_foreground_default));
        // Round caps reach half the stroke width past each end of the line.
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public Indicator getIndicator() {
        return indicator;
    }

    /**
     * The rounded progress as text, so 1234.6 shows "1235".
     */
    public String getIndicatorTextString() {
        return String.valueOf(getProgress());
    }

    /**
     * Math.round of the stored float, so 12.5 gives 13.
     */
    public int getProgress() {
        return Math.round(progress);
    }

    public float getMax() {
        return max;
    }

    /**
     * A smaller max pulls progress down to it without telling the listener.
     */
    public void setMax(long max) {
        this.max = Math.max(0f, max);
        if (progress > this.max) {
            progress = this.max;
        }
        invalidate();
    }

    public void setProgress(long progress) {
        setProgressInternal(progress, false);
    }

    /** A gradient from start to end along the progress track, or the default colour. */
    public void updateProgressColor(boolean gradient, int start, int end) {
        this.gradient = gradient;
        gradientStart = start;
        gradientEnd = end;
        // With a gradient the thumb takes its end colour, matching where the progress track stops.
        thumbPaint.setColor(gradient ? end : ContextCompat.getColor(getContext(),
                R.color.neo_audio_seekbar_foreground_default));
        invalidate();
    }

    public void setProgressTrackSize(int size, boolean update) {
        progressTrackSize = size;
        if (update) updateSeekBar();
    }

    public void setBackgroundTrackSize(int size, boolean update) {
        backgroundTrackSize = size;
        if (update) updateSeekBar();
    }

    public void setThumbSize(int size, boolean update) {
        thumbSize = size;
        if (update) updateSeekBar();
    }

    public void setShowIndicator(boolean show, boolean update) {
        showIndicator = show;
        if (update) updateSeekBar();
    }

    /** Applies the sizes and the indicator's visibility set with update = false. */
    public void updateSeekBar() {
        if (showIndicator) {
            indicator.show(thumbX());
        } else {
            indicator.hide();
        }
        // Sizes change the measured height, so a layout pass is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    private void setProgressInternal(float value, boolean fromUser) {
        // A drag past the track end gives a value above max, which is stored as max.
        float clamped = Math.max(0f, Math.min(max, value));
        // Compared after clamping, so repeated drags past the end notify only once.
        boolean changed = clamped != progress;
        progress = clamped;
        if (indicator.isShowing()) {
            indicator.show(thumbX());
        }
        invalidate();
        if (changed && listener != null) {
            // Reports the rounded value; fromUser tells touch apart from setProgress.
            listener.onProgressChanged(new SeekParams(this, getProgress(), fromUser));
        }
    }

    private float trackStart() {
        // Half the thumb as inset keeps the circle inside the padding at progress 0.
        return getPaddingLeft() + thumbSize / 2f;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbSize / 2f;
    }

    private float thumbX() {
        // Guards against dividing by zero. Width 220, no padding and a 20 px thumb give a track of
        // 10..210; progress 25 of 100 puts the thumb at 10 + 200 * 0.25 = 60.
        float fraction = max > 0 ? progress / max : 0f;
        return trackStart() + (trackEnd() - trackStart()) * fraction;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the tallest of the thumb and both tracks, plus vertical padding; the width
        // is whatever the parent allows.
        int height = Math.max(thumbSize, Math.max(progressTrackSize, backgroundTrackSize))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        float x = thumbX();
        backgroundPaint.setStrokeWidth(backgroundTrackSize);
        canvas.drawLine(trackStart(), y, trackEnd(), y, backgroundPaint);
        progressPaint.setStrokeWidth(progressTrackSize);
        // The shader spans from the start to the thumb, so the whole gradient fits the filled
        // part; at progress 0 no shader is made.
        progressPaint.setShader(gradient && x > trackStart()
                ? new LinearGradient(trackStart(), y, x, y, gradientStart, gradientEnd, Shader.TileMode.CLAMP)
                : null);
        canvas.drawLine(trackStart(), y, x, y, progressPaint);
        // The thumb is drawn last so it covers both tracks.
        canvas.drawCircle(x, y, thumbSize / 2f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float width = trackEnd() - trackStart();
        // Inverse of thumbX: with the track at 10..210 and max 100, a touch at x = 60 gives 25;
        // touches outside the track are clamped later.
        float value = width > 0 ? (event.getX() - trackStart()) / width * max : 0f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag once it starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                // The listener hears the start of tracking before the first progress change.
                setProgressInternal(value, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgressInternal(value, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releases the parent again; there is no progress update on release, so the last
                // move's value stands.
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
