/*
 * Exposes one permission name as a compile-time string constant.
 */
package com.taldaria.mc1;

@SuppressWarnings("all")
public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE = "com.taldaria.mc1.permission.C2D_MESSAGE";
  }
}
