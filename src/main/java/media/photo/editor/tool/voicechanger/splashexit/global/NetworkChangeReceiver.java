/*
 * Receiver tied to one more-apps activity; every broadcast it gets, whatever the intent, calls
 * that activity's setNetworkdetail.
 */
package media.photo.editor.tool.voicechanger.splashexit.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import media.photo.editor.tool.voicechanger.splashexit.activity.ActivityCatwiseMore;

/**
 * Hands each connectivity change to the more-apps screen.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * A strong reference, so the activity stays reachable while the receiver is registered.
     */
    private final ActivityCatwiseMore activity;

    public NetworkChangeReceiver(ActivityCatwiseMore activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.setNetworkdetail();
    }
}
