/*
 * Holds the app's custom permission names as string constants for use in code.
 */
package com.sysavel.zzg;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.sysavel.zzg.permission.MIPUSH_RECEIVE";
    public static final String C2D_MESSAGE = "com.sysavel.zzg.permission.C2D_MESSAGE";
  }
}
