/*
 * A mutable holder for one user's status text.
 */
package me.belratro.model;

public class UserInfo {

	public String status;

	public UserInfo(String status) {
		this.status = status;
	}
}
