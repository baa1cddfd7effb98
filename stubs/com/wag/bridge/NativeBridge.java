/*
 * Stand-in for the game engine's native bridge, which the engine supplies at run time and which
 * can't be had here. It only logs what it is asked, under the tag NativeBridge.
 */
package com.wag.bridge;

import android.util.Log;

public class NativeBridge {

    private static final String TAG = "NativeBridge";

    public static void openGameFunc(String levelPath) {
        Log.i(TAG, "openGameFunc " + levelPath);
    }

    public static void refreshFunc() {
        Log.i(TAG, "refreshFunc");
    }
}
