/*
 * JUnit tests that send real HTTP GETs to the started router node and check the JSON answers of
 * its login, logout, user-info and routing servlets. The node is started once per class through
 * NodeClient. JUnit builds a new instance for each test method, so each test gets its own
 * NodeClient, and so its own cookies and session, which is why userInfoNeedsALogin sees the
 * session error first. Status codes are matched as substrings, except where whole answers are
 * compared.
 */
package com.dranenex.router;

import static com.dranenex.router.NodeClient.encode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Login, logout, user info and call routing through the started node over HTTP.
 */
public class LoginAndRoutingTest {

	/**
	 * The exact answer for a logged-in admin: the password field comes back empty even though the
	 * login sent admin123.
	 */
	private static final String ADMIN = "{\"status\":10000,\"data\":{\"userName\":\"admin\",\"password\":\"\"}}";

	/**
	 * Expected wherever a call needs a person in the session and there is none, as before login or
	 * after logout.
	 */
	private static final String SESSION_ERROR = "\"status\":1003";

	private final NodeClient client = new NodeClient();

	@BeforeClass
	public static void start() throws Exception {
		NodeClient.startNode();
	}

	private String jsonLogin(String params) throws Exception {
		// A null params sends no params parameter at all; otherwise the JSON is URL-encoded as its
		// value.
		return client.getText("LoginWebServlet" + (params == null ? "" : "?params=" + encode(params)));
	}

	@Test
	public void jsonLoginAnswersThePersonOrTheError() throws Exception {
		assertTrue(jsonLogin(null).contains("\"status\":1001"));
		// JSON that parses but carries no data object gives 1002, unlike absent params, which give
		// 1001.
		assertTrue(jsonLogin("{\"operId\":\"x\"}").contains("\"status\":1002"));
		assertTrue(jsonLogin("{\"data\":{\"userName\":\"\",\"password\":\"admin123\"}}").contains("\"status\":1005"));
		assertEquals("{\"status\":1008,\"error\":\"用户名或密码错误\"}", jsonLogin("{\"data\":{\"userName\":\"admin\",\"password\":\"bad\"}}"));
		assertEquals(ADMIN, jsonLogin("{\"data\":{\"userName\":\"admin\",\"password\":\"admin123\"}}"));
	}

	@Test
	public void urlLoginAnswersTheJsonOfItsManager() throws Exception {
		assertTrue(client.getText("urlLogin?userName=admin").contains("\"status\":1005"));
		String answer = client.getText("urlLogin?userName=admin&password=admin123");
		// urlLogin wraps the manager's answer as a JSON string, so ADMIN appears inside data with
		// every quote escaped, as in "data":"{\"status\":10000,...}".
		assertEquals("{\"status\":10000,\"data\":\"" + ADMIN.replace("\"", "\\\"") + "\"}", answer);
		// The url login also put the person in this client's session, since userWebServlet now
		// answers ADMIN.
		assertEquals(ADMIN, client.getText("userWebServlet"));
	}

	@Test
	public void userInfoNeedsALogin() throws Exception {
		assertTrue(client.getText("userWebServlet").contains(SESSION_ERROR));
		jsonLogin("{\"data\":{\"userName\":\"admin\",\"password\":\"admin123\"}}");
		assertEquals(ADMIN, client.getText("userWebServlet"));
	}

	@Test
	public void logoutEndsTheLogin() throws Exception {
		jsonLogin("{\"data\":{\"userName\":\"admin\",\"password\":\"admin123\"}}");
		assertEquals("{\"status\":10000}", client.getText("loginOutServlet"));
		assertTrue(client.getText("userWebServlet").contains(SESSION_ERROR));
	}

	@Test
	public void jsonRouterCallsTheServiceWithItsDataAndTheLoginPerson() throws Exception {
		String loginPerson = "jsonRouter?params=" + encode("{'operServiceId':'personManager','operId':'getLoginPerson','data':{}}");
		assertTrue(client.getText(loginPerson).contains(SESSION_ERROR));
		// Single-quoted JSON is accepted by the router; the guest login goes through the routed
		// personManager service.
		String login = client.getText("jsonRouter?params=" + encode("{'operServiceId':'personManager','operId':'loginAndGetResource',"
				+ "'data':{'userName':'guest','password':'guest123','appId':'router'}}"));
		assertTrue(login, login.contains("\"userName\":\"guest\""));
		assertTrue(client.getText("jsonRouter").contains("\"status\":1001"));
		// An unknown service id shows up in the error text.
		assertTrue(client.getText("jsonRouter?params=" + encode("{'operServiceId':'nope','operId':'x'}")).contains("nope"));
		// The admin login replaces the guest person in the same session, so getLoginPerson then
		// answers ADMIN rather than guest.
		jsonLogin("{\"data\":{\"userName\":\"admin\",\"password\":\"admin123\"}}");
		assertEquals(ADMIN, client.getText(loginPerson));
	}

	@Test
	public void urlRouterCallsTheServiceByParameterNameAndTheLoginPerson() throws Exception {
		String loginPerson = "urlRouter?operServiceId=personManager&operMethodId=getLoginPerson";
		assertTrue(client.getText(loginPerson).contains(SESSION_ERROR));
		String login = client.getText("urlRouter?operServiceId=personManager&operMethodId=loginAndGetResource"
				+ "&userName=guest&password=guest123&appId=router");
		assertTrue(login, login.contains("\"userName\":\"guest\""));
		// A missing operMethodId gives 1004, while an unknown one gives 1008.
		assertTrue(client.getText("urlRouter?operServiceId=personManager").contains("\"status\":1004"));
		assertTrue(client.getText("urlRouter?operServiceId=personManager&operMethodId=nope").contains("\"status\":1008"));
		jsonLogin("{\"data\":{\"userName\":\"admin\",\"password\":\"admin123\"}}");
		assertEquals(ADMIN, client.getText(loginPerson));
	}
}
