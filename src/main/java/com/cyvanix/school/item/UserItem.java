/*
 * Plain holder for a user's code, type, username, name and student ID.
 */
package com.cyvanix.school.item;

public class UserItem {

  public int Code;
  public int UserType;
  public String Username;
  public String Name;  
  public int StudentID;
  
}
