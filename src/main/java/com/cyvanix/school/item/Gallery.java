/*
 * Serializable gallery entry; GalleryID stays 0 until a caller assigns one.
 */
package com.cyvanix.school.item;

import java.io.Serializable;

public class Gallery implements Serializable {
  
  public int GalleryID = 0;
  public String GalleryImage;
  public String GalleryName;

}
