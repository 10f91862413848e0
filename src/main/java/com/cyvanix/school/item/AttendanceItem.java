/*
 * Holds one attendance record and turns its dd/MM/yyyy Date string into a Calendar.
 */
package com.cyvanix.school.item;

import com.cyvanix.school.util.Utils;

import java.util.Calendar;

public class AttendanceItem {
  public String Note;
  public String Date;
  public String IsPresend;
  
  public Calendar getDate() {
    return Utils.parseDate("dd/MM/yyyy", Date);
  }
}
