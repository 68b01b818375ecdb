/* Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: an ad never loads. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Loading reports a no-fill error to the listener on the main thread. */
abstract class NoFillAd implements Ad {
    private AdListener listener;

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Drops the listener, so nothing is reported after this. */
    public void destroy() {
        listener = null;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(NoFillAd.this, AdError.NO_FILL);
                }
            }
        });
    }
}
