/*
 * Supplies the current account and is told when its session has expired.
 */
package me.belratro.account;

public interface AccountHolder {

	Account getAccount();

	void onSessionExpired();
}
