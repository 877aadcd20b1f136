package me.belratro.method;

import me.belratro.account.Account;
import me.belratro.account.AccountHolder;
import me.belratro.account.CodeAccount;

/** Sets the account that VkMethod keeps, as an earlier run of the app would have left it. */
public class Accounts {

    public static void forget() {
        new LogoutTask(null).clearCredentials();
    }

    public static void useCodeAccount(final String code) {
        new LogoutTask(null).setAccount(new AccountHolder() {
            @Override
            public Account getAccount() {
                return new CodeAccount(code, null, "vera");
            }

            @Override
            public void onSessionExpired() {
            }
        });
    }
}
