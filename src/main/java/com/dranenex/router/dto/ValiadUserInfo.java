/*
 * Holds the result of a user check: whether the call needs a user, and the user text found for it,
 * which stays null when none was found.
 */
package com.dranenex.router.dto;

public class ValiadUserInfo {
	
	private boolean valiadUser;

	private String userInfo;
	
	public ValiadUserInfo() {
		super();
	}

	public ValiadUserInfo(boolean valiadUser) {
		super();
		this.valiadUser = valiadUser;
	}

	public boolean isValiadUser() {
		return valiadUser;
	}

	public void setValiadUser(boolean valiadUser) {
		this.valiadUser = valiadUser;
	}

	public String getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(String userInfo) {
		this.userInfo = userInfo;
	}
	
	
}
