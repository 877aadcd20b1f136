/*
 * A login and password pair readable within the package; the no-argument form leaves both null.
 */
package me.belratro.account;

public class Credentials {

	final String login;
	final String pass;

	public Credentials() {
		this(null, null);
	}

	public Credentials(String login, String pass) {
		this.login = login;
		this.pass = pass;
	}
}
