package com.solsario.tracking.util;

public class ObjectUtil {
  /**
   * True for null and for blank text.
   */
  public static boolean isEmpty(Object o) {
    return o == null || (o instanceof CharSequence && o.toString().trim().isEmpty());
  }
}
