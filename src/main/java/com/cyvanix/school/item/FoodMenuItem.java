/*
 * Holds one day's menu, and getDate converts the raw Date timestamp through a dd/MM/yyyy string
 * into a Calendar.
 */
package com.cyvanix.school.item;

import com.cyvanix.school.util.Utils;

import java.util.Calendar;

public class FoodMenuItem {
  public int ID;
  public String Date;
  public String cDish;
  public String cBreakfast;
  public String cSubji;
  public String daynam;

  public Calendar getDate() {
    return Utils.parseDate("dd/MM/yyyy", Utils.getDate(Date,"dd/MM/yyyy"));
  }
}
