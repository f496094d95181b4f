/* Stand-in for the platform's JSON request (com.dranenex.myqdp): the service, its method and the data. */
package com.dranenex.myqdp.servlet.meta;

import com.dranenex.myqdp.entity.orga.Person;

import java.util.Map;

public class WebRequest<T extends Map<String, ?>> {

	private String operServiceId;

	private String operId;

	private T data;

	private Person loginPerson;

	public T getData() {
		return data;
	}

	public String getOperServiceId() {
		return operServiceId;
	}

	public String getOperId() {
		return operId;
	}

	public void setLoginPerson(Person loginPerson) {
		this.loginPerson = loginPerson;
	}
}
