package me.belratro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.ListFragment;
import android.view.Menu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cearned.R;

import com.vk.sdk.VKAccessToken;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import me.belratro.activity.Main;
import me.belratro.method.Accounts;
import me.belratro.method.VkMethod;
import vkstub.VkServer;

/**
 * Starts the vk.com stand-in and Main as Android would, and does the host's part of a login: the
 * SDK's login screen hands back the token.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected VkServer server;
    protected ActivityController<Main> controller;
    protected Main main;

    @Before
    public void startApp() throws Exception {
        server = VkServer.start();
        Accounts.forget();
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
    }

    /** Runs the main looper until the condition holds, for at most twenty seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    /** Waits for a dialog to show, past the progress dialog of a request. */
    public static AlertDialog waitForDialog() throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits for the app to start an activity with the action, and takes its intent. */
    protected Intent waitForIntent(String action) throws Exception {
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null
                && action.equals(shadowOf(main).peekNextStartedActivity().getAction()));
        return shadowOf(main).getNextStartedActivity();
    }

    /** The SDK's login screen, started by the app, returns the token. */
    protected void finishSdkLogin(String token) throws Exception {
        ShadowActivity shadow = shadowOf(main);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(login.intent, Activity.RESULT_OK,
                new Intent().putExtra(VKAccessToken.ACCESS_TOKEN, token));
    }

    /** The tab's child fragment shown under tag. */
    protected ListFragment child(int tab, String tag) {
        return (ListFragment) main.getSupportFragmentManager().findFragmentByTag("tab" + tab)
                .getChildFragmentManager().findFragmentByTag(tag);
    }

    /** The title of each row the fragment's list shows, with its duration. */
    protected static List<String> rows(ListFragment list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getListAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list.getListView());
            rows.add(((TextView) row.findViewById(R.id.title)).getText() + " "
                    + ((TextView) row.findViewById(R.id.subtitle)).getText());
        }
        return rows;
    }

    protected void selectTab(int tab) {
        main.getActionBar().setSelectedNavigationItem(tab);
        main.invalidateOptionsMenu();
        ShadowLooper.idleMainLooper();
    }

    /** Types the query in the tab's search field and sends it; Android brings it back to Main. */
    protected void search(String query) {
        Menu menu = shadowOf(main).getOptionsMenu();
        menu.findItem(R.id.action_search).expandActionView();
        View field = menu.findItem(R.id.action_search).getActionView();
        ((TextView) field.findViewById(R.id.autocomplete_view)).setText(query);
        field.findViewById(R.id.search_button).performClick();
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
    }

    /** An app that views web and media links, as a device has. */
    public static void installViewer() {
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.View");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(viewer);
        pm.addIntentFilterForActivity(viewer, filter);
    }

    /** Logs in at the login screen that the music tab's first request opened. */
    protected void logIn(String token) throws Exception {
        finishSdkLogin(token);
        waitFor(VkMethod::isUserLoggedIn);
    }
}
