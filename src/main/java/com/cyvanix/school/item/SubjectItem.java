/*
 * Holds one subject of a standard, with all fields set once by the constructor.
 */
package com.cyvanix.school.item;

public class SubjectItem {
  public String cSubject;
  public String cStandard;
  public int nCode;
  public int nStandardID;
  public int nPract;
  
  public SubjectItem(String std, String sub, int code, int prt, int stdId){
    this.cStandard = std;
    this.cSubject = sub;
    this.nCode = code;
    this.nPract = prt;
    this.nStandardID = stdId;
  }
  
  /**
   * Display text is the subject name alone, without the standard.
   */
  public String toString() {
    return cSubject;
  }
}
