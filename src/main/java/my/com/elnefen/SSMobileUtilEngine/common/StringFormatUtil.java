/*
 * String checks and formats; the format checks return false for null, while isEmptyString treats
 * null as empty.
 */
package my.com.elnefen.SSMobileUtilEngine.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * String checks and formats shared by the SDK.
 */
public final class StringFormatUtil {

    /**
     * Needs a local part, an @, a domain with a dot, and a final part of two or more letters.
     */
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    private StringFormatUtil() {
    }

    /** True for null, "" and blank text. */
    public static boolean isEmptyString(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean checkEmailFormat(String value) {
        return value != null && EMAIL.matcher(value).matches();
    }

    public static boolean checkNumericFormat(String value) {
        return value != null && value.matches("[0-9]+");
    }

    /** 13 to 19 digits passing the Luhn check. */
    public static boolean checkCreditCardNumberFormat(String value) {
        if (value == null || !value.matches("[0-9]{13,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        // Luhn: from the rightmost digit, every second digit is doubled and reduced by 9 when
        // above 9; "4111111111111111" sums to 30, so it passes.
        for (int i = value.length() - 1; i >= 0; i--) {
            int d = value.charAt(i) - '0';
            if (doubleIt) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    /** An EMV amount in minor units ("000000001250") as a two-decimal amount ("12.50"). */
    public static String formatCurrencyFromEmvFormat(String emvAmount) {
        // movePointLeft(2) turns minor into major units, "000000001250" into 12.50; non-numeric
        // text throws NumberFormatException.
        return new BigDecimal(emvAmount.trim()).movePointLeft(2).setScale(2).toPlainString();
    }

    public static String inputStreamToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reads to the end of the stream without closing it; bytes are gathered first so a UTF-8
        // character split across reads decodes whole.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
