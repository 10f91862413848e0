/*
 * Holds one notification, and getDate parses Date as dd/MM/yyyy, returning now when it is
 * unparseable.
 */
package com.cyvanix.school.item;

import com.cyvanix.school.util.Utils;

import java.util.Calendar;

public class NotificationItem {
  public String Title;
  public String Message;
  public int MessageType;
  public String Date;

  public Calendar getDate() {
    return Utils.parseDate("dd/MM/yyyy", Date);
  }
}
