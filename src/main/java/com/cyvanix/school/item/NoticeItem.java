/*
 * Holds one notice, and getDate converts its raw Date timestamp into a Calendar for that day.
 */
package com.cyvanix.school.item;

import com.cyvanix.school.util.Utils;

import java.util.Calendar;

public class NoticeItem {
  public String Note;
  public String Date;
  public String Link;
  public String Path;
  
  public Calendar getDate() {
    return Utils.parseDate("dd/MM/yyyy", Utils.getDate(Date,"dd/MM/yyyy"));
  }
}
