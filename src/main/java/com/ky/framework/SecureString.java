/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding under a key hashed from the device id,
 * and also offers UTF-8 URL encoding helpers. init must run before encode or decode, because it
 * sets the static key and the shared cipher and zero-filled IV that encode reuses. Each method
 * catches any Throwable, prints it and returns an empty string.
 */
package com.ky.framework;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ky.framework.billing.Base64;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecureString {

  private static SecretKeySpec sSecretKey;
  private static Cipher sCipher;
  private static IvParameterSpec sIPS;

  /**
   * If the telephony lookup throws, the cipher and IV lines are skipped too, so sCipher stays null
   * and encode returns an empty string. decode builds its own cipher and still works. A null or
   * failed id falls back to the fixed key string.
   */
  public static void init(Context context) {
    String key = null;
    try {
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      key = tm.getDeviceId();
      sCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      sIPS = new IvParameterSpec(new byte[sCipher.getBlockSize()]);
    } catch (Throwable e) {
      e.printStackTrace();
    }
    if (key == null) key = "FALLBACK_KEY_PLACEHOLDER";
    try { sSecretKey = genKeySpec(key); } catch (Throwable e) { e.printStackTrace(); }
  }

  /**
   * SHA-1 turns the UTF-8 key into 20 bytes, and copyOf keeps the first 16 as an AES-128 key. Any
   * exception returns null, which makes every later cipher init fail.
   */
  private static SecretKeySpec genKeySpec(String key) {
    SecretKeySpec secretKey = null;
    try {
      byte[] keyBytes = key.getBytes("UTF-8");
      MessageDigest md = MessageDigest.getInstance("SHA-1");
      keyBytes = md.digest(keyBytes);
      keyBytes = Arrays.copyOf(keyBytes, 16);
      secretKey = new SecretKeySpec(keyBytes, "AES");
    } catch (Exception e) { }
    return secretKey;
  }

  /**
   * Calling init again resets the shared cipher. With this padding, a 5-byte input becomes one
   * 16-byte block and a 16-byte input becomes two, before Base64.
   */
  public static String encode(String str) {
    String encodedStr = "";
    try {
      sCipher.init(Cipher.ENCRYPT_MODE, sSecretKey, sIPS);
      byte[] encoded = sCipher.doFinal(str.getBytes("UTF-8"));
      encodedStr = Base64.encode(encoded);
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return encodedStr;
  }

  /**
   * Uses its own cipher with the same zero IV, so it reverses encode. A mismatched key or damaged
   * text normally fails the padding check in doFinal and gives an empty string.
   */
  public static String decode(String str) {
    String decodedString = "";
    try {
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      IvParameterSpec ips = new IvParameterSpec(new byte[cipher.getBlockSize()]);
      
      byte[] encrypted = Base64.decode(str);
      cipher.init(Cipher.DECRYPT_MODE, sSecretKey, ips);
      byte[] decoded = cipher.doFinal(encrypted);
      decodedString = new String(decoded, "UTF-8");
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return decodedString;
  }
  
  /**
   * Uses form encoding, so "a b&c" becomes "a+b%26c". A null input throws inside the try and gives
   * an empty string.
   */
  public static String urlEncode(String str) {
    String encodedStr = "";
    try {
      encodedStr = URLEncoder.encode(str, "UTF-8");
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return encodedStr;
  }

  /**
   * A malformed escape such as "%zz" makes URLDecoder throw, and the method returns an empty
   * string.
   */
  public static String urlDecode(String str) {
    String decodedStr = "";
    try {
      decodedStr = URLDecoder.decode(str, "UTF-8");
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return decodedStr;
  }
}
