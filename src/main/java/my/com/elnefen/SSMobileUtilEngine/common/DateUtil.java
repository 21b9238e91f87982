/*
 * Checks date strings strictly against a SimpleDateFormat pattern and tells whether their whole
 * period has passed; a shared parser returns null on any mismatch.
 */
package my.com.elnefen.SSMobileUtilEngine.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date checks on formatted strings (for example a card expiry "MMyy").
 */
public final class DateUtil {

    private DateUtil() {
    }

    private static Date parse(String date, String format) {
        // Only strings exactly as long as the pattern are parsed, so "125" for "MMyy" fails before
        // parsing.
        if (date == null || date.length() != format.length()) {
            return null;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        dateFormat.setLenient(false);
        try {
            return dateFormat.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static final boolean checkDateFormat(String date, String format) {
        return parse(date, format) != null;
    }

    /** True when the date's period (a month for "MMyy") has ended before today. */
    public static final boolean isDateExpired(String date, String format) {
        Date parsed = parse(date, format);
        // Null or unparseable dates count as expired.
        if (parsed == null) {
            return true;
        }
        Calendar end = Calendar.getInstance();
        end.setTime(parsed);
        // With no day field the period is a month: a March "MMyy" value expires at the first of
        // April, the instant end stops being after now.
        if (!format.contains("d")) {
            end.add(Calendar.MONTH, 1);
        } else {
            end.add(Calendar.DAY_OF_MONTH, 1);
        }
        return !end.getTime().after(new Date());
    }
}
