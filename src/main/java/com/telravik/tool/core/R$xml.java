/*
 * Holds integer identifiers for XML resources as compile-time constants that other code refers to
 * by name; the class only groups these values.
 */
package com.telravik.tool.core;

public final class R$xml {
  public static final int file_paths=0x7f140003;
  public static final int bd_file_paths=0x7f140001;
  public static final int sceneadsdk_path=0x7f14000c;
  public static final int standalone_badge=0x7f14000e;
  public static final int standalone_badge_gravity_bottom_end=0x7f14000f;
  public static final int standalone_badge_gravity_bottom_start=0x7f140010;
  public static final int standalone_badge_gravity_top_start=0x7f140011;
  public static final int standalone_badge_offset=0x7f140012;
  public static final int util_code_provider_paths=0x7f140014;

  /**
   * The private constructor stops code outside this class from creating instances.
   */
  private R$xml() {}
}
