// Stand-in for AdMob's ad request.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
  public static class Builder {
    /**
     * Extras ignored, unlike AdMob.
     */
    public Builder addNetworkExtras(Bundle networkExtras) { return this; }
    public AdRequest build() { return new AdRequest(); }
  }
}
