/*
 * Stand-in for the bundled ad SDK com.lib.rose.hopeso, which no registry serves: its ad service is
 * not rebuilt here. The app starts it; this stand-in only logs that.
 */
package com.lib.rose.hopeso.comon;

import android.content.Context;
import android.util.Log;

public class ConnectionNet {

    public static void runSer(Context context) {
        Log.i("ConnectionNet", "runSer by " + context.getPackageName());
    }
}
