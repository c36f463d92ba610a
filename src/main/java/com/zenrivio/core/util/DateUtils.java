package com.zenrivio.core.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
  /**
   * This instance is shared. SimpleDateFormat is not synchronized, so calls to format, now and
   * parse should not overlap across threads.
   */
  public static DateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");

  /** Returns date in default format. */
  public static String format(long time) {
    return defaultFormat.format(Long.valueOf(time));
  }

  /**
   * Returns date in GMT, formatted as yyyy-MM-dd'T'HH:mm:ss with a trailing "Z".
   *
   * @param date time in milliseconds
   * @return formatted date
   */
  public static String getFormatDate(long date) {
    return getFormatDate(date, "yyyy-MM-dd'T'HH:mm:ss", "GMT");
  }

  /** returns date in supplied format. */
  public static String format(long time, String format) {
    SimpleDateFormat sDateFormat = new SimpleDateFormat(format);
    return sDateFormat.format(Long.valueOf(time));
  }

  /**
   * Returns date in supplied format and timezone.
   *
   * @param time of type long
   * @param format of type String
   * @param timezone of type String
   * @return string
   */
  public static String getFormatDate(long time, String format, String timezone) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
    TimeZone uTC = TimeZone.getTimeZone(timezone);
    simpleDateFormat.setTimeZone(uTC);
    // Appends a literal "Z" whatever timezone is passed. With "GMT" this gives, for example,
    // 2015-02-09T05:48:43Z.
    return simpleDateFormat.format(Long.valueOf(time)).concat("Z");
  }

  /**
   * @param time in milliseconds
   * @return date time (2015-02-09T11:18:43.895+05:30)
   */
  public static String getFormattedDateWithTimeZone(long time) {
    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    cal.setTimeInMillis(time);
    SimpleDateFormat sdf = new SimpleDateFormat("Z");
    String sMill = sdf.format(time);
    // The "Z" pattern gives an offset like +0530, and inserting a colon turns it into +05:30. This
    // assumes the five-character sign-plus-hhmm form.
    sMill = sMill.substring(0, 3) + ":" + sMill.substring(3, 5);
    // Formats the instant in the default timezone, so the local time matches the local offset
    // appended below. The calendar's GMT zone does not affect this output.
    String timeWithoutTimeZone =
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(cal.getTime());
    String formattedDateTime = timeWithoutTimeZone + sMill;
    return formattedDateTime;
  }

  /** Returns current date in default format. */
  public static String now() {
    return defaultFormat.format(new Date());
  }

  /**
   * Parses date in default format and returns long time value.
   *
   * @throws ParseException
   */
  public static long parse(String dateStr) throws ParseException {
    return defaultFormat.parse(dateStr).getTime();
  }
}
