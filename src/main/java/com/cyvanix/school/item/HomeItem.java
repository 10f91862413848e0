/*
 * Describes one home screen entry by its name, icon resource ID, color string and an optional int
 * type.
 */
package com.cyvanix.school.item;

public class HomeItem {

  public String name;
  public String color;
  public int type;
  public int resIcon;

  /**
   * This constructor leaves type at its default of 0.
   */
  public HomeItem(String name, int resource, String color) {
    this.name = name;
    this.resIcon = resource;
    this.color = color;
  }
  
  public HomeItem(String name, int resource, String color,int type) {
    this.name = name;
    this.resIcon = resource;
    this.color = color;
    this.type = type;
  }

}
