/*
 * Holds one event record, and getDate parses its dd/MM/yyyy Date, falling back to now.
 */
package com.cyvanix.school.item;

import com.cyvanix.school.util.Utils;

import java.util.Calendar;

public class Event {
  public int EventID;
  public String Name;
  public String Detail;
  public String Date;
  public String Path;

  public Calendar getDate() {
    return Utils.parseDate("dd/MM/yyyy", Date);
  }
  
}
