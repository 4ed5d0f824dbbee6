/*
 * Carries a guid and a password, set by the two-argument constructor or left null by the empty
 * one.
 */
package com.braveto.auth.model;

public class LoginRequest {

  private String guid;
  private String password;

  public LoginRequest() {
  }

  public LoginRequest(String guid, String password) {
    this.guid = guid;
    this.password = password;
  }
}
