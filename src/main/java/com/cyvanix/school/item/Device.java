/*
 * Serializable holder for a device's Firebase token, version and model strings.
 */
package com.cyvanix.school.item;

import java.io.Serializable;

public class Device implements Serializable {

  public String firebaseToken;
  public String version;
  public String model;
  
}
