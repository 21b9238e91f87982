/*
 * Turns a date into the timestamp text for a notifications list, choosing among four
 * string-resource templates. A date that is today reads as today plus time. A date whose printed
 * day matches 24 hours from now reads as tomorrow. Under seven days from notificationDate it shows
 * the weekday. Older ones show the day with an ordinal suffix, the month and the year. Names and
 * times use US English, and the clock style follows the device 24-hour setting.
 */
package com.belvevia.gatewaymodule.notifications.model.mapper;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;

import com.belvevia.common.util.date.DateFormatType;
import com.belvevia.common.util.date.DateUtils;
import com.belvevia.domainmodule.dagger.FromApplication;
import com.belvevia.gateway.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class NotificationDateUtils {

    private final DateUtils dateUtils;
    private final Context context;

    @Inject
    public NotificationDateUtils(@FromApplication Context context,
                                 DateUtils babylonDateUtils) {
        this.context = context;
        this.dateUtils = babylonDateUtils;
    }

    public String formatForNotificationsList(Date currentDate, Date notificationDate) {
        // 86,400,000 fits in an int, so the product does not overflow before it is widened to
        // long.
        long MILLISECONDS_PER_DAY = 1000 * 60 * 60 * 24;
        int daysBetweenDates = (int) ((currentDate.getTime() - notificationDate.getTime()) / (MILLISECONDS_PER_DAY));
        // Integer division truncates and abs makes the order irrelevant: 3.9 days apart in either
        // direction gives 3.
        daysBetweenDates = Math.abs(daysBetweenDates);

        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);

        // Every displayed field comes from currentDate; notificationDate feeds only the day count
        // above.
        String day = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US);
        String dayNumber = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        String month = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US);
        String year = String.valueOf(cal.get(Calendar.YEAR));

        String notificationTimestamp;

        Resources resources = context.getResources();
        // isToday compares against the device clock in the default time zone.
        if (android.text.format.DateUtils.isToday(currentDate.getTime())) {
            String hoursMinutes = new SimpleDateFormat(DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a", Locale.US)
                    .format(currentDate);
            notificationTimestamp = String.format(resources.getString(R.string.babylon_sdk_gateway_today_at_time_format_string), hoursMinutes);
        } else {

            Calendar tomorrow = Calendar.getInstance();
            tomorrow.setTime(new Date());
            tomorrow.add(Calendar.HOUR, 24);

            String currentDateString = dateUtils.print(currentDate, DateFormatType.DATE);
            String tomorrowDateString = dateUtils.print(tomorrow.getTime(), DateFormatType.DATE);

            // Tomorrow wording is used only when the DATE printing of currentDate and of the
            // instant 24 hours from now is identical.
            if (currentDateString.equals(tomorrowDateString)) {

                String hoursMinutes = new SimpleDateFormat(DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a", Locale.US)
                        .format(currentDate);
                notificationTimestamp = String.format(resources.getString(R.string.babylon_sdk_gateway_tomorrow_at_time_format_string), hoursMinutes);
            } else if (daysBetweenDates < 7) {
                String hoursMinutes = new SimpleDateFormat(DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a", Locale.US)
                        .format(currentDate);
                notificationTimestamp = String.format(resources.getString(R.string.babylon_sdk_gateway_date_hour_format_string), day, hoursMinutes);
            } else {
                String notificationDateDayType;
                int notificationDateInt = Integer.valueOf(dayNumber);
                // From 20 up only the last digit counts, so 21, 22 and 23 get st, nd and rd, and
                // 30 becomes 0 and gets th. Days 11 to 13 stay below 20 and get th, as do 4 to 19.
                if (notificationDateInt >= 20) {
                    notificationDateInt %= 10;
                }
                switch (notificationDateInt) {
                    case 1:
                        notificationDateDayType = "st";
                        break;
                    case 2:
                        notificationDateDayType = "nd";
                        break;
                    case 3:
                        notificationDateDayType = "rd";
                        break;
                    default:
                        notificationDateDayType = "th";
                        break;
                }
                String hoursMinutes = new SimpleDateFormat(DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a", Locale.US)
                        .format(currentDate);
                // The template takes five arguments in this order: day number, suffix, month name,
                // year and time. For the 22nd the first two are 22 and nd.
                notificationTimestamp = String.format(resources.getString(R.string.babylon_sdk_gateway_day_year_hour_format_string), dayNumber,
                        notificationDateDayType,
                        month,
                        year,
                        hoursMinutes);
            }
        }
        return notificationTimestamp;
    }
}
