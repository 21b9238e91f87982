/*
 * Builds ObjectAnimator instances that change a View's alpha, translation and scale, each set up
 * with the caller's duration and interpolator. createAnimatorSet can combine them so they play
 * together or one after another. The factories return animators that have not been started, so the
 * caller decides when to start them. Only createFadeAnimator changes visibility; fade changes
 * alpha alone. The scale factories also move the view's pivot when one is given, and that pivot
 * stays on the view after the animation.
 */
package my.com.elnefen.SSMobileWalletSDK.ui.internal.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

/**
 * Animators
 */
public class ViewAnimators 
{
    /**
     * ObjectAnimator maps these property names to the View's matching setter, such as alpha to
     * setAlpha, so each name must match a real View property.
     */
    public static final String PROPERTY_ALPHA = "alpha";
    public static final String PROPERTY_TRANSLATION_Y = "translationY";
    public static final String PROPERTY_TRANSLATION_X = "translationX";
    public static final String PROPERTY_SCALE_X = "scaleX";
    public static final String PROPERTY_SCALE_Y = "scaleY";

    /** Fades the view in (alpha 0 to 1) or out (1 to 0) over the duration. */
    public static final ObjectAnimator fade(View view, int duration, TimeInterpolator interpolator, boolean fadeIn) {
        // Only alpha changes; visibility is left as it is, so fading in a view that is INVISIBLE
        // or GONE shows nothing, which createFadeAnimator handles.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, PROPERTY_ALPHA, fadeIn ? 0f : 1f, fadeIn ? 1f : 0f);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        return animator;
    }

    /**
     * A duration of zero or less leaves each child's own duration in place, while a positive value
     * overrides all of them; the interpolator is set on the set, which passes it on to the
     * children. With together false the animators run in argument order, e.g. with duration 0 a
     * 300 ms fade then a 200 ms translation take 500 ms in all.
     */
    public static final AnimatorSet createAnimatorSet(int duration,
                                                      TimeInterpolator interpolator, 
                                                      boolean together,
                                                      Animator... animators) 
    {
        AnimatorSet animatorSet = new AnimatorSet();
        if (duration > 0) 
            animatorSet.setDuration(duration);
        
        animatorSet.setInterpolator(interpolator);
        
        if (together)
            animatorSet.playTogether(animators);
        else
            animatorSet.playSequentially(animators);
        
        return animatorSet;
    }

    public static final ObjectAnimator createTranslationYAnimator(View view, 
                                                                  float translation,
                                                                  int duration, 
                                                                  TimeInterpolator interpolator) 
    {
        // With a single value the animator starts from the view's current translationY, so
        // repeated calls move toward the same absolute offset instead of adding to it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, PROPERTY_TRANSLATION_Y, translation);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        return animator;
    }
    
    public static final ObjectAnimator createTranslationYAnimatorFromTo(View view, 
                                                                  float start,
                                                                  float end,
                                                                  int duration, 
                                                                  TimeInterpolator interpolator) 
    {
        // Unlike createTranslationYAnimator, the start value is explicit, so the view jumps to
        // start when the animation begins.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, PROPERTY_TRANSLATION_Y, start, end);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        return animator;
    }
    
    /**
     * Scales vertically between 1 and scale: reverse true runs from 1 to scale (e.g. 1 to 0
     * collapses the view), reverse false runs from scale to 1 (0 to 1 expands it).
     */
    public static final ObjectAnimator createScaleYAnimator(View view, 
                                                                  Integer pivotY,
                                                                  float scale,
                                                                  int duration, 
                                                                  TimeInterpolator interpolator, 
                                                                  boolean reverse) 
    {
        // A non-null pivotY is applied before the animator is built, so scaling happens around
        // that row in pixels; null keeps the view's current pivot.
        if (pivotY!=null)
            view.setPivotY(pivotY.intValue());
        
    	ObjectAnimator animator = null;
    	if (reverse)
    		animator = ObjectAnimator.ofFloat(view, PROPERTY_SCALE_Y, 1, scale);
    	else
    		animator = ObjectAnimator.ofFloat(view, PROPERTY_SCALE_Y, scale, 1);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        return animator;
    }

    /**
     * As with createTranslationYAnimator, a single target value means the motion starts from the
     * current translationX.
     */
    public static final ObjectAnimator createTranslationXAnimator(View view, 
                                                                  float translation,
                                                                  int duration, 
                                                                  TimeInterpolator interpolator) 
    {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, PROPERTY_TRANSLATION_X, translation);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        return animator;
    }

    /**
     * Fading in makes the view VISIBLE as the animation starts, so its rise from alpha 0 is drawn.
     * Fading out sets INVISIBLE at the end, so the view keeps its layout space but is no longer
     * drawn.
     */
    public static final ObjectAnimator createFadeAnimator(final View view, 
    												int duration,
                                                          TimeInterpolator interpolator, 
                                                          final boolean fadeIn) 
    {
        ObjectAnimator animator;
        if (fadeIn)
            animator = ObjectAnimator.ofFloat(view, PROPERTY_ALPHA, 0, 1);
        else
            animator = ObjectAnimator.ofFloat(view, PROPERTY_ALPHA, 1, 0);
        
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        
        // The listener captures view and fadeIn, which is why both parameters are final.
        animator.addListener(new Animator.AnimatorListener() 
        {
            @Override
            public void onAnimationStart(Animator animation) 
            {
                if (fadeIn)
                    view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) 
            {
            }

            @Override
            public void onAnimationEnd(Animator animation) 
            {
                // Cancelling a fade-out still reaches onAnimationEnd after onAnimationCancel, so
                // the view is hidden even when the fade is cut short.
                if (!fadeIn)
                    view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) 
            {

            }
        });
        
        return animator;
    }
    
    /**
     * Horizontal counterpart of createScaleYAnimator with the same reverse rule; a non-null pivotX
     * sets the column in pixels that the view scales around.
     */
    public static final ObjectAnimator createScaleXAnimator(View view, 
                                                                  Integer pivotX,
                                                                  float scale,
                                                                  int duration, 
                                                                  TimeInterpolator interpolator, 
                                                                  boolean reverse) 
    {
        if (pivotX!=null)
            view.setPivotX(pivotX.intValue());
        
    	ObjectAnimator animator = null;
    	if (reverse)
    		animator = ObjectAnimator.ofFloat(view, PROPERTY_SCALE_X, 1, scale);
    	else
    		animator = ObjectAnimator.ofFloat(view, PROPERTY_SCALE_X, scale, 1);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        return animator;
    }    
    
    
}
