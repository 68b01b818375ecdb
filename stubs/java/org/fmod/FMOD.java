/* Stand-in for the FMOD audio engine's Java entry point: the effects are JNIInterface's own work. */
package org.fmod;

import android.content.Context;

public class FMOD {
    public static boolean init(Context context) {
        return true;
    }

    public static void close() {
    }
}
