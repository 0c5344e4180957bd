/*
 * Holds the app's custom permission name for JPush messages as a constant.
 */
package com.dallabex.duoshisi;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.dallabex.duoshisi.permission.JPUSH_MESSAGE";
  }
}
