/*
 * Holds one chapter row as public fields, with standard, subject, code and practical values set by
 * the constructor.
 */
package com.cyvanix.school.item;

public class ChapterItem {
  public String cTitle;
  public String cStandard;
  public String cSubject;
  
  public int nCode;
  public int nStandardID;
  public int nPract;
  
  /**
   * cTitle is left unset here, so toString returns null until a caller assigns it.
   */
  public ChapterItem(String std, String sub, int code, int prt, int stdId){
    this.cStandard = std;
    this.cSubject = sub;
    this.nCode = code;
    this.nPract = prt;
    this.nStandardID = stdId;
  }
  
  public String toString() {
    return cTitle;
  }
}
