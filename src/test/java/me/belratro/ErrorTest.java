/*
 * Logs in against the fake server, then changes the server's state so that the next request fails
 * in a specific way, and checks the dialog the app shows for it. The failures covered are a
 * captcha, a security check, a deleted or banned profile, a blocked site and a connection error.
 * The last test starts a request while no activity callback is running and expects its error
 * dialog only after the activity resumes. The answer helper is shared by the captcha and
 * security-check tests to type a reply and confirm it.
 */
package me.belratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cearned.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import me.belratro.method.Accounts;
import me.belratro.method.VkMethod;
import me.belratro.method.request.StartupRequest;

public class ErrorTest extends AppTest {

    /**
     * Types into the dialog's edit_text and confirms with the positive button; a wrong reply is
     * expected to bring up a fresh dialog, which the caller waits for.
     */
    private void answer(AlertDialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void captchaIsAskedAfterThreeSearchesAndOnlyTheRightCodePasses() throws Exception {
        logIn("token-anna");
        // Each search is waited for on the server, so the fourth search ("sky") is the one
        // expected to trigger the captcha; the enhanced for gives each lambda its own effectively
        // final query.
        for (String query : new String[] {"train", "blue", "kira"}) {
            search(query);
            waitFor(() -> server.requests.toString().contains("q=" + query));
        }
        ShadowAlertDialog.reset();
        search("sky");
        AlertDialog captcha = waitForDialog();
        assertNotNull(shadowOf(captcha).getView().findViewById(R.id.image));
        ShadowAlertDialog.reset();
        // The wrong code "0" must be refused with a new dialog; only the code the server issued,
        // read from server.captchas, lets the "sky" search return its one row.
        answer(captcha, "0");
        answer(waitForDialog(), server.captchas.values().iterator().next());
        waitFor(() -> rows(child(0, "music_search")).size() == 1);
        assertEquals("The Foxes - Red Sky ", rows(child(0, "music_search")).get(0));
    }

    @Test
    public void securityCheckTakesTheUsersDigitsOrTheStoredCode() throws Exception {
        logIn("token-vera");
        AlertDialog check = waitForDialog();
        // The check shows only the known start and end of the value, "+7916" and "33". The wrong
        // digits "00000" bring the dialog back, and "11122" lets login go on to the three popular
        // tracks.
        assertEquals("+7916", ((TextView) check.findViewById(R.id.begin)).getText().toString());
        assertEquals("33", ((TextView) check.findViewById(R.id.end)).getText().toString());
        ShadowAlertDialog.reset();
        answer(check, "00000");
        answer(waitForDialog(), "11122");
        waitFor(() -> rows(child(0, "music_search")).size() == 3);

        // With the flag set on the server again, the stored code given to Accounts.useCodeAccount
        // must pass the check with no dialog; the server clears the flag once it is passed.
        server.user("login", "vera").put("security", true);
        Accounts.useCodeAccount("11122");
        search("kira");
        waitFor(() -> rows(child(0, "music_search")).size() == 2);
        assertFalse(server.user("login", "vera").getBoolean("security"));
    }

    @Test
    public void bannedOrDeletedUsersGetTheOpenVkAndLogOutDialog() throws Exception {
        logIn("token-anna");
        server.user("login", "anna").put("status", "deleted");
        search("train");
        // A deleted profile and a banned one get different messages from the same dialog.
        assertEquals("The profile was deleted", shadowOf(waitForDialog()).getMessage());

        server.user("login", "anna").put("status", "banned");
        ShadowAlertDialog.reset();
        search("blue");
        AlertDialog banned = waitForDialog();
        assertEquals("The profile is blocked", shadowOf(banned).getMessage());
        // The negative button logs out, and the test waits until both the app's login state and
        // the server's sessions are gone.
        banned.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !VkMethod.isUserLoggedIn() && server.sessions().isEmpty());
    }

    @Test
    public void foreignHostAndConnectionErrorsShowTheirDialogs() throws Exception {
        logIn("token-anna");
        // With siteBlocked set, the dialog is identified by its title rather than its message.
        server.siteBlocked = true;
        search("train");
        assertEquals("vk.com is blocked", shadowOf(waitForDialog()).getTitle());

        server.siteBlocked = false;
        server.down = true;
        ShadowAlertDialog.reset();
        search("blue");
        AlertDialog error = waitForDialog();
        assertEquals("Connection error", shadowOf(error).getTitle());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("https://vk.com/", waitForIntent(Intent.ACTION_VIEW).getDataString());
    }

    @Test
    public void anErrorWithoutAnActivityWaitsForOne() throws Exception {
        logIn("token-anna");
        // Waits until all start-up traffic, including the m.vk.com request, is done, so that the
        // StartupRequest below is the only request to hit the down server.
        waitFor(() -> rows(child(0, "music_search")).size() == 3 && server.requests.toString().contains("m.vk.com"));
        server.down = true;
        ShadowAlertDialog.reset();
        // The request is started outside any activity callback. The sleep gives it time to fail,
        // yet after idling the main looper no dialog is expected.
        new StartupRequest().start();
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        // Pausing and resuming gives the pending error an activity to show on, and the dialog
        // appears only then.
        controller.pause().resume();
        assertEquals("Connection error", shadowOf(waitForDialog()).getTitle());
    }
}
