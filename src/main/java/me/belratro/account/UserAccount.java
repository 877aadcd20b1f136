package me.belratro.account;

/**
 * An account the user logged in to; a security check asks the user for the digits.
 */
public class UserAccount extends Account {

	public UserAccount(String login, String password, String code) {
		super(login, password, code);
	}
}
