/* Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: an ad never loads. */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
