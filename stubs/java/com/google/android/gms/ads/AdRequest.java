// Stand-in for AdMob's ad request: it takes the mediated networks' extras, which nothing reads here.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
  public static class Builder {
    public Builder addNetworkExtras(Bundle networkExtras) {
      return this;
    }

    public AdRequest build() {
      return new AdRequest();
    }
  }
}
