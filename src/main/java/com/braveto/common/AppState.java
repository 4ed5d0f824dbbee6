/*
 * Keeps process-wide state in one lazily created instance: a database password and two flags that
 * isActive combines.
 */
package com.braveto.common;

public class AppState {

  private static AppState instance;

  private String databasePassword;
  private boolean enabled = true;
  private boolean disabled;

  private AppState() {
  }

  public static AppState getInstance() {
    if (instance == null) {
      instance = new AppState();
    }
    return instance;
  }

  public void setDatabasePassword(String databasePassword) {
    this.databasePassword = databasePassword;
  }

  public String getDatabasePassword() {
    return databasePassword;
  }

  /**
   * True only when enabled is true and disabled is false, which is how a fresh instance starts.
   */
  public boolean isActive() {
    return !disabled && enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Drops only the static reference; the next getInstance makes a new one, but references already
   * held keep the old values.
   */
  public void reset() {
    instance = null;
  }

  public void setDisabled(boolean disabled) {
    this.disabled = disabled;
  }
}
