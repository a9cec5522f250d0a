/*
 * Holds one boolean that the constructor sets and that the getter only reads afterwards.
 */
package com.valnelio.v2.Temples;

public final class CheckinFlag {
  private boolean enabled = false;

  public CheckinFlag(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean getEnabled() {
    return enabled;
  }
}
