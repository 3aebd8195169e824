/*
 * Helpers for install-referrer query strings.
 */
package com.ky.jellyboom;

import com.ky.framework.SecureString;

import java.util.*;

public class Utils {
  // The referrer comes as a query string, at times URL-encoded once more.
  public static String filterCampaign(String referrer) {
    // A string with '=' counts as decoded; "utm_source%3Dnews" has none, so it is URL-decoded.
    return referrer.contains("=") ? referrer : SecureString.urlDecode(referrer);
  }

  public static Map<String, String> parseURLParameters(String query) {
    Map<String, String> parameters = new HashMap<String, String>();
    for (String pair : query.split("&")) {
      // Splits at the first '=' only; a pair without '=' is skipped, and a repeated name keeps its
      // last value.
      String[] nameValue = pair.split("=", 2);
      if (nameValue.length == 2) {
        parameters.put(nameValue[0], SecureString.urlDecode(nameValue[1]));
      }
    }
    return parameters;
  }
}
