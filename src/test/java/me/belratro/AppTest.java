package me.belratro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.vk.sdk.VKAccessToken;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import me.belratro.activity.Main;
import me.belratro.method.Accounts;
import me.belratro.method.LoginTask;
import me.belratro.method.VkMethod;
import vkstub.VkServer;

/**
 * Starts the vk.com stand-in and Main as Android would, and does the host's part of a login: the
 * SDK's login screen hands back the token.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected VkServer server;
    protected Main main;

    @Before
    public void startApp() throws Exception {
        server = VkServer.start();
        Accounts.forget();
        main = Robolectric.buildActivity(Main.class).setup().get();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    public static AlertDialog waitForDialog() throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The SDK's login screen, started by the app, returns the token. */
    protected void finishSdkLogin(String token) throws Exception {
        ShadowActivity shadow = shadowOf(main);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(login.intent, Activity.RESULT_OK,
                new Intent().putExtra(VKAccessToken.ACCESS_TOKEN, token));
    }

    protected void logIn(String token) throws Exception {
        new LoginTask().setActivity(main);
        finishSdkLogin(token);
        waitFor(VkMethod::isUserLoggedIn);
    }
}
