/*
 * Gives the fixed ids 0 to 2 for the binding variable names.
 */
package com.talvemex.gamification;

public class BR {
  public static final int _all = 0;
  public static final int listener = 1;
  public static final int offers = 2;
}
