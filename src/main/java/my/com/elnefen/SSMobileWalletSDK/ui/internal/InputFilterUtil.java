package my.com.elnefen.SSMobileWalletSDK.ui.internal;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filters of the SDK's entry fields.
 */
public final class InputFilterUtil {

    private InputFilterUtil() {
    }

    /**
     * Card number entry in groups of four digits ("1234 5678 9012 3456"): digits are kept, a space
     * goes in before the 5th, 9th and 13th digit, and other characters (typed spaces too) are
     * dropped.
     */
    public static class CardNumberInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder out = new StringBuilder();
            int position = dstart;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (!Character.isDigit(c)) {
                    continue;
                }
                if (position % 5 == 4 && (position >= dest.length() || dest.charAt(position) != ' ')) {
                    out.append(' ');
                    position++;
                }
                out.append(c);
                position++;
            }
            return out.toString();
        }
    }
}
