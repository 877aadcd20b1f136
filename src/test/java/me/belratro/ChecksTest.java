/*
 * Runs one logged-in session through three checks, in order. First, a started running service with
 * the given process name makes each search show the not_work_with_adblock dialog. Next, a newer
 * catalogue version makes a search offer an update. Last, a deleted profile makes a search send a
 * report. The steps share the fake server, the shadowed ActivityManager and the "options"
 * preferences, so each step depends on what the previous one left behind.
 */
package me.belratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

public class ChecksTest extends AppTest {

    @Test
    public void adblockStopsRequestsTheDailyUpdateCheckOffersANewerVersionAndFailuresAreReported() throws Exception {
        logIn("token-anna");
        waitFor(() -> rows(child(0, "music_search")).size() == 3);
        // The version request is already made during start-up, yet no dialog is expected at this
        // point.
        assertTrue(server.requests.contains("localhost/app/version"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The shadowed ActivityManager reports exactly this one started service, and the test
        // expects the next search to be stopped by it.
        ActivityManager.RunningServiceInfo adblock = new ActivityManager.RunningServiceInfo();
        adblock.process = "org.adblockplus.android";
        adblock.started = true;
        ActivityManager manager = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setServices(Collections.singletonList(adblock));
        search("train");
        AlertDialog dialog = waitForDialog();
        assertEquals(main.getString(com.cearned.R.string.not_work_with_adblock), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // Clears Robolectric's record of the latest dialog so the one just dismissed is not taken
        // for the next.
        ShadowAlertDialog.reset();
        search("train");
        dialog = waitForDialog();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The neutral button leads to an ACTION_DELETE intent whose data is the package: URI built
        // from the same process name.
        Intent uninstall = waitForIntent(Intent.ACTION_DELETE);
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:org.adblockplus.android", uninstall.getDataString());

        // Clearing the services lifts the block. Raising the served version to 2 and resetting
        // last_check to 0 make the next search run the check again instead of waiting out its
        // interval.
        shadowOf(manager).setServices(Collections.emptyList());
        server.catalogue.getJSONObject("version").put("version", 2);
        main.getSharedPreferences("options", Context.MODE_PRIVATE).edit().putLong("last_check", 0).commit();
        ShadowAlertDialog.reset();
        search("train");
        dialog = waitForDialog();
        assertEquals("A new version is available", shadowOf(dialog).getMessage());
        // Dismissing the update offer with the negative button lets the search go on to its two
        // "train" rows.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> rows(child(0, "music_search")).size() == 2);

        // The report text is expected to start with the exception class and a newline; (?s) lets
        // .* cross that newline to reach the message.
        server.user("login", "anna").put("status", "deleted");
        search("blue");
        waitFor(() -> server.reports.size() == 1);
        assertTrue(server.reports.get(0), server.reports.get(0).matches("(?s)me.belratro.method.DeletedException\n.*This profile was deleted.*"));
    }
}
