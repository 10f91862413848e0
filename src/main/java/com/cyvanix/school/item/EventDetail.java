/*
 * Serializable record linking one path to an event ID, with its own ID.
 */
package com.cyvanix.school.item;

import java.io.Serializable;

public class EventDetail implements Serializable {
  public int ID;
  public int EventID;
  public String Path;
}
