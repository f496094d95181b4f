/*
 * Stand-in for the platform's user service "personManager", a sign-in service on another node. It checks
 * users against the small list in dranenex.users.properties (user name = password).
 */
package com.dranenex.myqdp.server.service.power;

import com.dranenex.myqdp.entity.orga.Person;
import com.dranenex.myqdp.server.utils.exception.CustomException;
import com.dranenex.myqdp.server.utils.properties.PropertiesFile;

import java.util.Map;

public class PersonManagerService implements PersonManager {

	private final Map<String, String> users;

	public PersonManagerService() throws CustomException {
		users = PropertiesFile.properties2Map("dranenex.users.properties");
	}

	@Override
	public Person loginAndGetResource(String userName, String password, String appId) throws CustomException {
		if (password == null || !password.equals(users.get(userName))) {
			throw new CustomException("1008", "用户名或密码错误");
		}
		Person person = new Person();
		person.setUserName(userName);
		person.setPassword(password);
		return person;
	}

	@Override
	public Person getLoginPerson(Person loginPerson) throws CustomException {
		if (loginPerson == null || !users.containsKey(loginPerson.getUserName())) {
			throw new CustomException("1008", "用户不存在");
		}
		return loginPerson;
	}
}
