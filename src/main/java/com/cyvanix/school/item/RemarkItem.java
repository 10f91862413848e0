/*
 * Holds one remark, and getDate turns the raw Date timestamp into a midnight Calendar for that
 * day.
 */
package com.cyvanix.school.item;

import com.cyvanix.school.util.Utils;

import java.util.Calendar;

public class RemarkItem {
  
  public String Date;
  public String Remark;
  public String cRemarkBy;
  public String nRemarkStyle;
  
  public Calendar getDate() {
    return Utils.parseDate("dd/MM/yyyy", Utils.getDate(Date,"dd/MM/yyyy"));
  }
}
