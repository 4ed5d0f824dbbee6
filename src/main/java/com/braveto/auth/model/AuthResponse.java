/*
 * Holds a token string, readable only through its getter.
 */
package com.braveto.auth.model;

public class AuthResponse {
  private String token;

  public String getToken() {
    return token;
  }
}
