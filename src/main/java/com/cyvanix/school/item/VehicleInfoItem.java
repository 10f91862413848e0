/*
 * Holds one vehicle position reading: latitude, longitude, accuracy and a time string.
 */
package com.cyvanix.school.item;

public class VehicleInfoItem {
  public int nCode;
  public int nVehclID;
  public double fLatitude;
  public double fLongitude;
  public double fAccuracy;
  public String dDateTime;
}
