/*
 * Holds one daily session entry, and getDate converts the raw dDate timestamp into a Calendar for
 * that day.
 */
package com.cyvanix.school.item;

import com.cyvanix.school.util.Utils;

import java.util.Calendar;

public class DailySessionItem {
  
  public String subjectname;
  public String sessiondetail;
  public String dDate;
  public String chaptertitle;
  public String cPresent;
  public String cFName;
  public String cNote;
  
  /**
   * Falls back to the current time when dDate cannot be converted.
   */
  public Calendar getDate() {
    return Utils.parseDate("dd/MM/yyyy", Utils.getDate(dDate,"dd/MM/yyyy"));
  }
}
