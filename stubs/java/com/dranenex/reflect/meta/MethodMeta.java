/*
 * Stand-in for the platform's method description (com.dranenex.reflect). A method that takes a Person needs a
 * login, and that parameter is the login person (the build keeps parameter names).
 */
package com.dranenex.reflect.meta;

import com.dranenex.myqdp.entity.orga.Person;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

public class MethodMeta {

	private final Method method;

	private String loginPersonParam;

	public MethodMeta(Method method) {
		this.method = method;
		for (Parameter parameter : method.getParameters()) {
			if (parameter.getType() == Person.class) {
				loginPersonParam = parameter.getName();
			}
		}
	}

	public Method getMethod() {
		return method;
	}

	public boolean isLoginValidate() {
		return loginPersonParam != null;
	}

	public String getLoginPersonParam() {
		return loginPersonParam;
	}

	public int getParamCount() {
		return method.getParameterCount();
	}
}
