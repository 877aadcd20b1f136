/*
 * Covers four ways into and out of a session. The first is the prompt shown when My music is
 * opened while logged out. The second is a LoginTask that resumes the VideoSourceTask it wraps.
 * The third is a set of refused logins that leave the user logged out. The fourth is a credential
 * login followed by a logout. Several tests finish the login with finishSdkLogin, and each checks
 * the result through VkMethod, stored values, cookies and the fake server's sessions.
 */
package me.belratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.CookieManager;

import com.cearned.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import me.belratro.callback.ProgressCallback;
import me.belratro.method.LoginTask;
import me.belratro.method.LogoutTask;
import me.belratro.method.VideoSourceTask;
import me.belratro.method.VkMethod;
import me.belratro.model.VideoItem;

public class LoginTest extends AppTest {

    @Test
    public void logInFromThePromptOpensASession() throws Exception {
        // While logged out, My music shows the log_in_to_view prompt; its positive button starts
        // the login, which finishSdkLogin completes with a token.
        shadowOf(main).clickMenuItem(R.id.action_user);
        AlertDialog prompt = waitForDialog();
        assertEquals(main.getString(R.string.log_in_to_view), shadowOf(prompt).getMessage());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        finishSdkLogin("token-anna");
        waitFor(VkMethod::isUserLoggedIn);
        // After login, the vk.com cookie carries l=1 and the token is stored under ACCESS_TOKEN;
        // the three listed requests are the session's start-up traffic.
        assertTrue(CookieManager.getInstance().getCookie("vk.com").contains("l=1"));
        assertEquals("token-anna", Storage.getString(VkMethod.ACCESS_TOKEN));
        waitFor(() -> server.requests.containsAll(Arrays.asList("vk.com/?_fm=1&count=0",
                "m.vk.com/?count=0", "vk.com/user?act=status&count=1")));
    }

    @Test
    public void startLoginResumesTheTaskItWraps() throws Exception {
        // The viewer is installed before the task runs, and the test then expects the video to be
        // playable in the app.
        installViewer();
        List<Object> opened = new ArrayList<>();
        VideoItem video = new VideoItem("Train ride", null, new TreeSet<String>(), 620, 202, 1);
        // The wrapped task must run once the login finishes, which the test sees as exactly one
        // result reaching the callback.
        new LoginTask().startLogin(new VideoSourceTask(video, main, new ProgressCallback() {
            public void onStart() {
            }

            public void onFinish() {
            }

            public void onResult(Object entry) {
                opened.add(entry);
            }
        }), true);
        finishSdkLogin("token-anna");
        waitFor(() -> opened.size() == 1);
        assertTrue(video.canPlayInApp());
    }

    @Test
    public void refusedLoginsLeaveTheUserLoggedOut() throws Exception {
        // A wrong password shows the server's refusal as the dialog message, and the user stays
        // logged out; no callback is given.
        new LoginTask().startWithCredentials("anna", "wrong", main, null);
        assertEquals("User authorization failed", shadowOf(waitForDialog()).getMessage());
        assertFalse(VkMethod.isUserLoggedIn());

        // Setting the activity is expected to start an activity for result; cancelling it must
        // produce one report and no session.
        new LoginTask().setActivity(main);
        ShadowActivity shadow = shadowOf(main);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
        waitFor(() -> server.reports.size() == 1);
        assertFalse(VkMethod.isUserLoggedIn());
    }

    @Test
    public void credentialsInCp1251LogInAndLogOutEndsTheSession() throws Exception {
        List<Object> loaded = new ArrayList<>();
        // A non-ASCII password has to reach the server intact for the login to succeed; the
        // callback receives one loaded result.
        new LoginTask().startWithCredentials("boris", "пароль", main, loaded::add);
        waitFor(VkMethod::isUserLoggedIn);
        assertEquals(1, loaded.size());
        assertEquals(1, server.sessions().size());

        // Logout must end the server session and clear the vk.com cookie, and each is waited on
        // separately.
        new LogoutTask(main).execute();
        waitFor(() -> server.sessions().isEmpty());
        waitFor(() -> CookieManager.getInstance().getCookie("vk.com") == null);
        assertFalse(VkMethod.isUserLoggedIn());
    }
}
