package me.belratro.method;

/** Forgets the account that an earlier test of the JVM left in VkMethod. */
public class Accounts {

    public static void forget() {
        new LogoutTask(null).clearCredentials();
    }
}
