/*
 * Exposes one compile-time constant flag, always true.
 */
package com.telvotec.x3dgame.lib;

public class LibFlags {
  public static final boolean enabled = true;
}
