/*
 * Groups a guid with old and new passwords, set only by the three-argument constructor and exposed
 * by no getter.
 */
package com.braveto.auth.model;

public class PasswordChangeRequest {

  private String guid;
  private String oldPassword;
  private String newPassword;

  public PasswordChangeRequest() {}

  public PasswordChangeRequest(String guid, String oldPassword, String newPassword) {
    this.guid = guid;
    this.oldPassword = oldPassword;
    this.newPassword = newPassword;
  }
}
