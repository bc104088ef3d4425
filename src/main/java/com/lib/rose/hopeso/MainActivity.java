/*
 * Shows a support-library layout on creation, then attaches click listeners, each given this
 * activity, to two views.
 */
package com.lib.rose.hopeso;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.R;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the lookups below, because findViewById searches the content view set here.
        setContentView(R.layout.abc_action_bar_title_item);
        findViewById(R.integer.abc_max_action_buttons).setOnClickListener(new a(this));
        findViewById(R.integer.snackbar_text_max_lines).setOnClickListener(new b(this));
    }

}
