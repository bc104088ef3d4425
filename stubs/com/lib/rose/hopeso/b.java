/*
 * Stand-in for a click handler of the bundled ad SDK com.lib.rose.hopeso, which no registry
 * serves: its ad service is not rebuilt here. It takes the SDK's activity and only logs a click.
 */
package com.lib.rose.hopeso;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class b implements View.OnClickListener {
    private final Activity activity;

    public b(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.i("hopeso", "b clicked in " + activity.getLocalClassName());
    }
}
