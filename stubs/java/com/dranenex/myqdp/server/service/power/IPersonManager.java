/* Stand-in for the platform's user service interface (com.dranenex.myqdp). */
package com.dranenex.myqdp.server.service.power;

import com.dranenex.myqdp.entity.orga.Person;
import com.dranenex.myqdp.server.utils.exception.CustomException;

public interface IPersonManager {

	/** Checks the user name and password and returns that person. */
	Person loginAndGetResource(String userName, String password, String appId) throws CustomException;

	/** A method that takes the login person: the router fills it in from the session. */
	Person getLoginPerson(Person loginPerson) throws CustomException;
}
