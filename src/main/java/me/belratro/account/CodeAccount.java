package me.belratro.account;

import me.belratro.Debug;

/**
 * An account kept with its stored code, which answers a security check by itself.
 */
public class CodeAccount extends Account {

	public CodeAccount(String code, String password, String login) {
		super(login, password, code);
	}

	public void onReauthRequired() {
		Debug.log("reauth required: " + getName());
	}

	public void onValidationRequired() {
		Debug.log("validation required: " + getName());
	}

	public void onBlocked() {
		Debug.log("blocked: " + getName());
	}
}
