/* Stand-in for the platform's Person entity (com.dranenex.myqdp): only the members the router calls. */
package com.dranenex.myqdp.entity.orga;

import java.io.Serializable;

public class Person implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userName;

	private String password;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
