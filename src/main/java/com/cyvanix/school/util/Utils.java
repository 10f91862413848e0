/*
 * Static helpers for toasts, stack-trace logging, status colours and icons keyed on one set of
 * positive words, name capitalisation, permission checks, month bounds for a calendar view, and
 * dates. getDate turns /Date(millis+offset)/ timestamps into formatted strings, parseDate reads
 * such strings back into a Calendar, and calendarMatches compares two Calendars by day.
 */
package com.cyvanix.school.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.applandeo.materialcalendarview.CalendarView;
import com.cyvanix.school.R;
import com.cyvanix.school.activities.FoodMenuActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utils {

  public static void ShowToast(Context context, String message) {
    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
  }

  public static void HandleError(Throwable theError) {
    theError.printStackTrace();
  }

  public static void viewStatusLine(String value, View view) {
    viewStatusLine(value, view, false);
  }

  /**
   * Case-insensitive, and true only for success, complete, positive, on or y, so null and any
   * unknown word count as negative.
   */
  public static boolean IsPositive(String value) {
    if (value == null) {
      return false;
    }
    switch (value.toLowerCase()) {
      case "success":
      case "complete":
      case "positive":
      case "on":
      case "y":
        return true;
      case "error":
      case "incomplete":
      case "off":
      case "negative":
      case "n":
        return false;
      default:
        return false;
    }
  }

  /**
   * With w true the view must be a TextView and its text colour changes; otherwise its background
   * does. Positive values get green and all others red.
   */
  public static void viewStatusLine(String value, View view, boolean w) {
    if (IsPositive(value)) {
      if (w) {
        ((TextView) view).setTextColor(Color.parseColor("#ff86c900"));
      } else {
        view.setBackgroundColor(Color.parseColor("#ff86c900"));
      }
    } else {
      if (w) {
        ((TextView) view).setTextColor(Color.RED);
      } else {
        view.setBackgroundColor(Color.RED);
      }
    }
  }

  /**
   * Splits on single spaces, then trims and skips empty pieces, so "  jOHN   smith " becomes "John
   * Smith"; empty input gives an empty string.
   */
  public static String capitaliseName(String name) {
    String[] parts = name.split(" ");
    String fullname = "";
    for (int i = 0; i < parts.length; i++) {
      parts[i] = parts[i].trim().toLowerCase();
      if (!parts[i].isEmpty()) {
        fullname += parts[i].substring(0, 1).toUpperCase() + parts[i].substring(1) + " ";
      }
    }
    return fullname.trim();
  }

  /**
   * Needs at least one character, and only the first letter changes, so "mcDonald" becomes
   * "McDonald".
   */
  public static String capitaliseOnlyFirstLetter(String name) {
    return name.substring(0, 1).toUpperCase() + name.substring(1);
  }

  public static String getDate(String time) {
    return getDate(time, "dd MMM yy");
  }

  /**
   * Keeps the text before the first '-' and before the first '+', then strips the /Date( and )/
   * wrapper, so "/Date(1600000000000+0530)/" yields 1600000000000. The offset is dropped, and the
   * millis are shown in the device's default time zone. On any failure, including null or
   * non-numeric input, it prints the trace and returns an empty string.
   */
  public static String getDate(String time, String dateFormat) {

    Calendar cal = Calendar.getInstance();
    try {
      time = time.split("-")[0];
      String timeInMillis = time.split("\\+")[0].replace("/Date(", "").replace(")/", "");
      cal.setTimeInMillis(Long.valueOf(timeInMillis));
      System.out.println(cal.getTime().toGMTString());
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
    SimpleDateFormat format = new SimpleDateFormat(dateFormat);
    return format.format(cal.getTime());
  }

  /**
   * True when either the calling process or this app holds the permission.
   */
  public static boolean checkLocationExternalPermission(Context context, String permission) {
    int res = context.checkCallingOrSelfPermission(permission);
    return (res == PackageManager.PERMISSION_GRANTED);
  }

  private boolean checkIfAlreadyhavePermission(Context context, String permission) {
    int result = ContextCompat.checkSelfPermission(context, permission);
    if (result == PackageManager.PERMISSION_GRANTED) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Moves the shown page's Calendar to day 1 and joins the year, the 1-based month and the day
   * with hyphens, passing month and day through FoodMenuActivity.getIn2Format.
   */
  public static String getCurrentMonthStart(CalendarView calendar) {

    Calendar pageDate = calendar.getCurrentPageDate();
    pageDate.set(Calendar.DATE, 1);

    return pageDate.get(Calendar.YEAR)
            + "-"
            + (FoodMenuActivity.getIn2Format(pageDate.get(Calendar.MONTH) + 1) + "-" + FoodMenuActivity.getIn2Format(pageDate.get(Calendar.DATE)));
  }

  public static String getCurrentMonthEnd(CalendarView calendar) {

    Calendar pageDate = calendar.getCurrentPageDate();
    // getActualMaximum gives the month's real length, so February 2024 ends on the 29th.
    pageDate.set(Calendar.DATE, pageDate.getActualMaximum(Calendar.DAY_OF_MONTH));

    return pageDate.get(Calendar.YEAR)
            + "-"
            + (FoodMenuActivity.getIn2Format(pageDate.get(Calendar.MONTH) + 1) + "-" + FoodMenuActivity.getIn2Format(pageDate.get(Calendar.DATE)));
  }

  /**
   * Lenient parsing rolls "31/02/2021" over to 3 March 2021. An unparseable string yields the
   * current date and time instead of an exception.
   */
  public static Calendar parseDate(String format, String date) {
    SimpleDateFormat formatter = new SimpleDateFormat(format);
    Date dt;
    try {
      dt = formatter.parse(date);
      Calendar data = Calendar.getInstance();
      data.setTime(dt);
      return data;
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return Calendar.getInstance();
  }

  /**
   * Compares only year, month and day of month, so two times on the same day match.
   */
  public static boolean calendarMatches(Calendar compare, Calendar matches) {
    boolean m = compare.get(Calendar.MONTH) == (matches.get(Calendar.MONTH));
    boolean y = compare.get(Calendar.YEAR) == (matches.get(Calendar.YEAR));
    boolean d = compare.get(Calendar.DAY_OF_MONTH) == (matches.get(Calendar.DAY_OF_MONTH));
    return m && y && d;
  }

  /**
   * Mirrors IsPositive: dot_green for the same five words and dot for null and everything else, so
   * the two word lists must stay in step.
   */
  public static int getDrawable(String value) {

    if (value == null) {
      return R.drawable.dot;
    }

    switch (value.toLowerCase()) {
      case "success":
      case "complete":
      case "positive":
      case "on":
      case "y":
        return R.drawable.dot_green;
      case "error":
      case "incomplete":
      case "off":
      case "negative":
      case "n":
        return R.drawable.dot;
      default:
        return R.drawable.dot;
    }

  }

  /**
   * Null and strings of only whitespace both count as empty.
   */
  public static boolean  IsNullOrEmpty(String value){
    if (value == null) {
      return true;
    }
    else if (value.trim().equals("")){
      return true;
    }
    return false;
  }
}
