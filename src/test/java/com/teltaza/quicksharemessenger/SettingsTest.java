/*
 * Checks the settings screen: its checkboxes and photo-size dialog persist through SaveShare, and
 * its rate, save-path and back entries start the expected activities. open() builds a fresh
 * activity each time, so a second open() reads back what the first one stored. click() taps a view
 * by id and returns the intent the tap started.
 */
package com.teltaza.quicksharemessenger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.teltaza.quicksharemessenger.ultils.SaveShare;
import com.teltaza.quicksharemessenger.ultils.Var;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Application context; its shadow also controls activity resolution in the rate test.
     */
    private final Application ctx = RuntimeEnvironment.getApplication();

    private static SettingIOSActivity open() {
        return Robolectric.buildActivity(SettingIOSActivity.class).setup().get();
    }

    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void checkboxesKeepStateOnReopen() {
        // Sound starts stored as true, so one click turns it off, while the other two are clicked
        // once from their starting state and end up checked.
        SaveShare.addSound(ctx, true);
        int[] ids = {R.id.cbTouchTakePhoto, R.id.cbSound, R.id.cbLocation};
        SettingIOSActivity a = open();
        for (int id : ids) a.findViewById(id).performClick();
        SettingIOSActivity b = open();
        boolean[] want = {true, false, true};
        for (int k = 0; k < 3; k++) assertEquals(want[k], ((CheckBox) b.findViewById(ids[k])).isChecked());
    }

    private ListView openSizeDialog(Activity a) {
        a.findViewById(R.id.llPhotoSize).performClick();
        // The dialog is the newest one shown, and the list is looked up inside it, not in the
        // activity.
        return ShadowDialog.getLatestDialog().findViewById(R.id.lvPhotoSize);
    }

    @Test
    public void photoSizeDialogHighlightsStoredAndStoresPick() {
        // A stored size of 1 must highlight row 1 in the accent colour and leave the other rows in
        // the dark default.
        SaveShare.addPhotoSIze(ctx, 1);
        SettingIOSActivity a = open();
        ListView lv = openSizeDialog(a);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(3, lv.getCount());
        for (int k = 0; k < 3; k++) {
            TextView t = lv.getAdapter().getView(k, null, lv).findViewById(R.id.item_tv_size);
            assertEquals(Var.strPhotoSize[k], t.getText().toString());
            assertEquals(Color.parseColor(k == 1 ? "#dd4250" : "#303030"), t.getCurrentTextColor());
        }
        // The cancel button closes the dialog without changing the stored size.
        d.findViewById(R.id.btnHuy).performClick();
        assertFalse(d.isShowing());
        assertEquals(1, SaveShare.getPhotoSIze(ctx));
        lv = openSizeDialog(a);
        // Position 2 is passed with id 0, and the stored value becomes 2, so the pick follows the
        // position. The label then reads Small and the dialog closes.
        lv.performItemClick(null, 2, 0);
        assertEquals(2, SaveShare.getPhotoSIze(ctx));
        assertEquals("Small", ((TextView) a.findViewById(R.id.tvSizeValue)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rateOpensMarketElseWebPage() {
        SettingIOSActivity a = open();
        String id = "details?id=" + ctx.getPackageName();
        // Activity checking is off at first, so the market intent is started as it is.
        assertEquals(Uri.parse("market://" + id), click(a, R.id.llRateApp).getData());
        Uri web = Uri.parse("http://play.google.com/store/apps/" + id);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = ri.activityInfo.name = "browser";
        // Registers a handler for the web page only, then makes starts with no handler throw. The
        // market intent now fails, and the tap must fall back to viewing the store's web page.
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), ri);
        shadowOf(ctx).checkActivities(true);
        Intent i = click(a, R.id.llRateApp);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(web, i.getData());
    }

    @Test
    public void savePathOpensGallery() {
        assertEquals(ShowAllImageActivity.class.getName(),
                click(open(), R.id.llSavepath).getComponent().getClassName());
    }

    @Test
    public void backButtonAndKeyGoToCamera() {
        SettingIOSActivity a = open(), b = open();
        Intent i = click(a, R.id.imgBack);
        // One activity leaves by its back image and the other by the hardware back key; both must
        // start the camera and finish.
        b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        for (Intent x : new Intent[] {i, shadowOf(b).getNextStartedActivity()})
            assertEquals(CamerafilterMain.class.getName(), x.getComponent().getClassName());
        assertTrue(a.isFinishing() && b.isFinishing());
    }
}
