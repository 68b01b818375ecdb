/*
 * A first splash screen that loads a Facebook interstitial on creation, then moves on to
 * SplashActivity with the extra fromSplash=true and finishes. The move happens 2000 ms after the
 * ad either loads or fails. On a successful load the ad is shown right after the next screen is
 * started. Both delayed steps are posted on the shared handler so onDestroy can cancel them.
 */
package media.photo.editor.tool.voicechanger.splashexit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import media.photo.editor.tool.voicechanger.R;

public class FirstSplashActivity extends AppCompatActivity {
    private InterstitialAd interstitialAd;
    Handler handler = new Handler();
    private Runnable runnable;

    private void initFBInterstitial(Context mContext){
        // The placement id comes from the string resource fb_inter.
        interstitialAd = new InterstitialAd(FirstSplashActivity.this,mContext.getResources().getString(R.string.fb_inter));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure the message is logged and the flow continues to SplashActivity
                // without an ad.
                Log.e("error", "" + adError.getErrorMessage());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(FirstSplashActivity.this, SplashActivity.class);
                        intent.putExtra("fromSplash", true);
                        startActivity(intent);
                        finish();
                    }
                }, 2000);
            }

            @Override
            public void onAdLoaded(Ad ad) {

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(FirstSplashActivity.this, SplashActivity.class);
                        intent.putExtra("fromSplash", true);
                        startActivity(intent);
                        // The ad is shown after the next screen is requested and before this one
                        // finishes.
                        showFBInterstitial();
                        finish();
                    }
                }, 2000);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    private void loadFBInterstitial(){
        // Loads only when not already loaded, so a repeated call does not restart a finished load.
        if(interstitialAd != null && !interstitialAd.isAdLoaded()){
            interstitialAd.loadAd();
        }
    }

    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_splash);
        initFBInterstitial(FirstSplashActivity.this);
        loadFBInterstitial();
    }

    @Override
    protected void onDestroy() {
        // Leaving during the delay drops the posted step, so no later screen or ad opens.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void showFBInterstitial(){
        // Skips showing when no ad has loaded, so show is never called on an empty ad.
        if(interstitialAd != null && interstitialAd.isAdLoaded()){
            interstitialAd.show();
        }
    }


}
