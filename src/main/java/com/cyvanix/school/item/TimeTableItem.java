/*
 * Holds one timetable entry, and getDate converts the raw Date timestamp into a Calendar, or the
 * current time if conversion fails.
 */
package com.cyvanix.school.item;

import com.cyvanix.school.util.Utils;

import java.util.Calendar;

public class TimeTableItem {
  public String Date;
  public String Subject;
  public String Content;
  public String ContentID;
  public String Type;
  public String BoolName;
  public String Note;
  public int Code;
  public int ChapID;

  public int nDivId;

  public Calendar getDate() {
    return Utils.parseDate("dd/MM/yyyy", Utils.getDate(Date,"dd/MM/yyyy"));
  }
}
