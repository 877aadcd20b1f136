/*
 * Holds an account's name, password and code as immutable values; the package-private constructor
 * limits subclasses to this package.
 */
package me.belratro.account;

public abstract class Account {

	private final String name;
	private final String password;
	private final String code;

	Account(String name, String password, String code) {
		this.name = name;
		this.password = password;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	public String getCode() {
		return code;
	}

	public String getDetails() {
		// Returns the runtime subclass's simple name, for example "UserAccount".
		return getClass().getSimpleName();
	}
}
