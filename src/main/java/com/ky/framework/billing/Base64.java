/*
 * Wraps Android's Base64: encoding gives a single line with no breaks, and decoding uses the
 * default flags.
 */
package com.ky.framework.billing;

public class Base64 {
  public static String encode(byte[] bytes) {
    return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
  }

  public static byte[] decode(String str) {
    return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
  }
}
