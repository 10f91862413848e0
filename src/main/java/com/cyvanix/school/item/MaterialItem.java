/*
 * Holds one study material row as public fields, all left at their defaults until a caller sets
 * them.
 */
package com.cyvanix.school.item;

public class MaterialItem {

  public int nCode;
  public int nSubId;
  public int nChapterId;
  public String cDescription;
  public String cFile;
  public String cPath;
  public int cMatrialType;
  public int ndivId;
  public int nStandardId;
  public String dDate;
  public int nActive;
  public int nUserId;
  public int nAcyear;
  
  /**
   * Returns cDescription, which is null if it was never assigned.
   */
  public String toString() {
    return cDescription;
  }
  
}
