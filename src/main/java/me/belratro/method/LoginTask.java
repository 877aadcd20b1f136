/*
 * Drives login either through the VK SDK or with a login and password, then starts the data
 * requests that follow a login. In start, a result handler is installed on Main before VKSdk.login
 * runs, so the returned activity result reaches LoginCallback and then retryWithCode. A result
 * string goes to handleResult. There, after the superclass handling, an account is built from
 * empty credentials and the SDK app id read from resources. The user, audio list, albums, startup
 * and follow-up requests are then started in that order.
 */
package me.belratro.method;

import android.app.Activity;

import com.cearned.R;
import com.vk.sdk.VKSdk;

import me.belratro.DebugLog;
import me.belratro.account.Credentials;
import me.belratro.account.VkAccount;
import me.belratro.activity.Main;
import me.belratro.listener.ContentLoader;
import me.belratro.method.request.AlbumsRequest;
import me.belratro.method.request.FollowUpRequest;
import me.belratro.method.request.StartupRequest;
import me.belratro.method.request.UserRequest;

public class LoginTask extends AuthTask {

    /**
     * Set by startWithCredentials and handed out once by pickCredential, which clears it; a second
     * pick returns null until the next credential login.
     */
    private static LoginTask instance;
    private boolean forceLogin;

    @Override
    protected void onComplete(Object result) {
        handleResult((String) result);
    }

    public void setActivity(Main activity) {
        this.activity = boundActivity = activity;
        start();
    }

    public void startLogin(VideoSourceTask wrappedTask, boolean forceLogin) {
        this.forceLogin = forceLogin;
        wrap(wrappedTask);
    }

    @Override
    public void start() {

        notifyPreExecute();

        DebugLog.log("task   " + getClass().getSimpleName());

        Main.setActivityResultHandler(new LoginActivityResultHandler(this));

        VKSdk.login(activity, forceLogin, SCOPES);
    }

    public static LoginTask pickCredential() {
        LoginTask pending = instance;
        instance = null;
        return pending;
    }

    public void startWithCredentials(String login,
            String pass,
            Activity activity,
            ContentLoader contentLoader) {
        credentialPool = new VkAccount(new Credentials(login, pass), CLIENT_ID);
        instance = this;

        params.setCharset("cp1251");

        launch(activity, contentLoader);
    }
    
    @Override
    protected void handleResult(String str) {
        super.handleResult(str);

        setAccount(new VkAccount(new Credentials(), activity
                .getResources().getInteger(R.integer.com_vk_sdk_AppId)));


        new UserRequest().start();
        new AudioListRequest().start();
        new AlbumsRequest().start();
        new StartupRequest().start();
        new FollowUpRequest().start();
    }

}
