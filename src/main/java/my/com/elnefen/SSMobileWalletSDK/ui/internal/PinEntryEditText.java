/*
 * Sets itself up in init, which both constructors call. It gets numeric password input, a
 * six-character cap, and a text watcher that hands the text to the entered-listener whenever the
 * length reaches six. The shake animation and its listener are separate from entry: the caller
 * starts the shake and clears the field, for example after a wrong PIN. Both listeners are plain
 * fields and may be null.
 */
package my.com.elnefen.SSMobileWalletSDK.ui.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

/**
 * The PIN field of the CDCVM and card PIN screens: a numeric password field of six digits that
 * reports the PIN once all are entered, and shakes on a wrong PIN.
 */
public class PinEntryEditText extends EditText {

    public static final int PIN_LENGTH = 6;

    public interface OnPinEnteredListener {
        void onPinEntered(CharSequence pin);
    }

    public interface OnPinShakeAnimListener {
        void onShakeAnimationStart();

        void onShakeAnimationRepeat();

        void onShakeAnimationEnd();
    }

    private OnPinEnteredListener pinEnteredListener;
    private OnPinShakeAnimListener shakeAnimListener;
    private ColorStateList pinLineColors;

    public PinEntryEditText(Context context) {
        super(context);
        init();
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // This runs after the super constructor, so it replaces any inputType given in XML.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // setFilters replaces the whole filter list, so an XML maxLength or any other filter is
        // dropped. Pasted text longer than six characters is cut to six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit that leaves exactly six characters, so deleting one digit
                // and typing another reports again. The Editable passed is the field's live text,
                // so a listener that keeps it sees later edits; use toString to keep the value.
                if (s.length() == PIN_LENGTH && pinEnteredListener != null) {
                    pinEnteredListener.onPinEntered(s);
                }
            }
        });
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        this.pinEnteredListener = listener;
    }

    public void setOnPinShakeAnimListener(OnPinShakeAnimListener listener) {
        this.shakeAnimListener = listener;
    }

    public void clearPin() {
        // Runs the watcher with empty text, which never reaches the entered-listener.
        setText("");
    }

    /** The colours of the PIN's underline (kept for the field's look; the text colour is separate). */
    public void setPinLineColors(ColorStateList colors) {
        this.pinLineColors = colors;
        if (colors != null) {
            setBackgroundTintList(colors);
        }
    }

    public void startShakeAnimation(Context context, int animationId) {
        // loadAnimation throws if animationId is not an animation resource. The listener field is
        // read at each animation callback, so a listener set during a shake still gets the later
        // calls.
        Animation shake = AnimationUtils.loadAnimation(context, animationId);
        shake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (shakeAnimListener != null) shakeAnimListener.onShakeAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (shakeAnimListener != null) shakeAnimListener.onShakeAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (shakeAnimListener != null) shakeAnimListener.onShakeAnimationRepeat();
            }
        });
        startAnimation(shake);
    }
}
