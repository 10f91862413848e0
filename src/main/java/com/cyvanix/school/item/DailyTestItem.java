/*
 * Holds one test result row, and getDate turns the dExamDate timestamp into a Calendar for that
 * day.
 */
package com.cyvanix.school.item;

import com.cyvanix.school.util.Utils;

import java.util.Calendar;

public class DailyTestItem {
  
  public int nCode;
  public String dExamDate;
  public String cType;
  public int nMarks;
  public int nPresent;
  public int TotalMArks;
  public int nPrestage;
  public int nPassingMark;
  public int nDuration;
  public int nLow;
  public int nHigh;
  
  /**
   * Going through the dd/MM/yyyy string drops the time of day, so the result is midnight.
   */
  public Calendar getDate() {
    return Utils.parseDate("dd/MM/yyyy", Utils.getDate(dExamDate,"dd/MM/yyyy"));
  }

}
