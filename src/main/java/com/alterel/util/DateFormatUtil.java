/*
 * Turns a millisecond timestamp into display text: a localized "today" or "yesterday" string for
 * recent days, a localized unknown-date string when the time falls in UTC year 1970, and otherwise
 * a pattern chosen by the DateFormatType. Both formatters are static and created lazily on first
 * use.
 */
package com.alterel.util;

import android.content.Context;

import com.nornelia.cmclean.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtil {
  
    private static SimpleDateFormat dateFormat = null;
    private static SimpleDateFormat monthDayFormat = null;

    /**
     * Synchronized because the two static SimpleDateFormat instances are shared and
     * SimpleDateFormat is not thread-safe.
     */
    public static synchronized String formatDate(Context context, long time, DateFormatType type) {
          // A year of 70 (1970) marks an unknown time
          Date date = new Date(time);
          Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
          utcCalendar.setTime(date);
          // Times whose UTC year is 1970 are shown as an unknown install date rather than being
          // formatted.
          if (utcCalendar.get(Calendar.YEAR) != 1970) {

              Calendar calendar = Calendar.getInstance();
              calendar.setTime(new Date(time));
              
              Calendar today = Calendar.getInstance();
              // Day numbers are compared only within the same year: today at day 45 and the time
              // at day 44 gives 45 - 44 = 1, so "yesterday" is returned. Dec 31 seen from Jan 1
              // has a different year, so it falls through to formatting.
              if (today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                  if (today.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
                      
                      String date_of_today = context.getString(R.string.today);
                      return date_of_today;
                  }
                  
                  // A time one day in the future gives -1, not 1, so it is formatted as a date.
                  if ((today.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR)) == 1) {
                      String yesterday = context.getString(R.string.yesterday);
                      return yesterday;
                  }
              }
              
              if (type.getStyle().equals(DateFormatType.MONTH_DAY)) {                
                  if (null == monthDayFormat) {
                      // The English locale keeps the month abbreviation the same whatever the
                      // device language is.
                      monthDayFormat = new SimpleDateFormat("MMM dd, yyyy", new Locale("en"));
                  }
                  return monthDayFormat.format(time);
              } else {
                  if (dateFormat == null) {
                      // This pattern uses the default locale that is in effect when the formatter
                      // is first created, and that formatter is kept afterwards.
                      dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                  }
                  return dateFormat.format(time);    
              }
              
          } else {
              
              return context.getString(R.string.unknown_app_install_date);
          }
      }
}
