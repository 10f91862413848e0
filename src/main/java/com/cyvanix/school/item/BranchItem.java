/*
 * Holds one branch's details as public fields; the constructor sets only the name, which toString
 * returns for display.
 */
package com.cyvanix.school.item;

public class BranchItem {
  public int BranchID;
  public String BranchName;
  public String District;
  public String Address;
  public String Mobile;
  public String Pincode;
  
  public BranchItem(String branch){
    this.BranchName = branch;
  }
  
  public String toString() {
    return BranchName;
  }
}
