/*
 * Holds one homework entry, and getDate reads Date month-first as MM/dd/yyyy, not day-first like
 * the other items.
 */
package com.cyvanix.school.item;

import com.cyvanix.school.util.Utils;

import java.util.Calendar;

public class HomeworkItem {
  
  public int Code;
  public int StudentID;
  public String Note;
  public String Subject;
  public String Date;
  public String cDoneHW;
  public String cHwNote;
  
  public Calendar getDate() {
    return Utils.parseDate("MM/dd/yyyy", Date);
  }
}
