package com.dranenex.router.session.person.manager;

import com.dranenex.myqdp.entity.orga.Person;
import com.dranenex.myqdp.server.service.power.IPersonManager;
import com.dranenex.myqdp.server.utils.exception.CustomException;
import com.dranenex.router.common.RouterParam;
import com.dranenex.router.service.ServiceProxy;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.servlet.http.HttpServletRequest;

/**
 * 用户登录,管理
 *
 * @param <T>
 */
public abstract class SessionPersonManager<T> {

	private Class<?> personClass;

	/**
	 * One key shared by getPerson, setPerson and removePerson.
	 */
	public static final String PESRON_SERRSION_KEY = "person";

	/**
	 * 构造方法，根据泛型构造
	 */
	@SuppressWarnings({ "rawtypes" })
	public SessionPersonManager() {
		// T is read from the direct superclass's type argument, so a subclass must name it:
		// extends SessionPersonManager<Person> yields Person.class. A raw subclass, or one
		// extending another subclass, gets no ParameterizedType here and the JVM exits.
		Type genType = getClass().getGenericSuperclass();

		if (!(genType instanceof ParameterizedType)) {
			System.err.println(this + "非法类型：" + genType);
			System.exit(-1);
		} else {
			Type[] params = ((ParameterizedType) genType).getActualTypeArguments();

			personClass = ((Class) params[0]);
		}
		System.err.println("personClass==+" + personClass);
	}

	public Class<?> getPersonClass() {
		return personClass;
	}

	/**
	 * 获取用户Session中的用户
	 * 
	 * @param req
	 *            HttpServletRequest
	 * @return T
	 */
	@SuppressWarnings("unchecked")
	public T getPerson(HttpServletRequest req) {
		return (T) req.getSession().getAttribute(PESRON_SERRSION_KEY);
	}

	/**
	 * 移除session中的用户
	 * 
	 * @param req
	 *            HttpServletRequest
	 */
	public void removePerson(HttpServletRequest req) {
		req.getSession().removeAttribute(PESRON_SERRSION_KEY);
	}

	/**
	 * 存入session
	 * 
	 * @param req
	 *            HttpServletRequest
	 * @param person
	 *            T
	 */
	public void setPerson(HttpServletRequest req, Object person) {
		req.getSession().setAttribute(PESRON_SERRSION_KEY, person);
	}

	/**
	 * 登录前处理
	 * 
	 * @param req
	 *            HttpServletRequest
	 * @throws CustomException
	 */
	public void loginBefore(HttpServletRequest req) throws CustomException {

	}

	/**
	 * 登录,根据不同的格式从Request中获取账号密码进行验证
	 * 
	 * @param req
	 *            HttpServletRequest
	 * @return T
	 * @throws CustomException
	 *             用户登录异常
	 */
	public abstract T login(HttpServletRequest req) throws CustomException;

	/**
	 * 调用用户服务验证账号密码
	 * 
	 * @param userName
	 *            String
	 * @param password
	 *            String
	 * @return T
	 * @throws CustomException
	 *             用户登录异常
	 */
	protected final T login(String userName, String password) throws CustomException {
		Person person = null;
		try {
			IPersonManager personManager = ServiceProxy.getHttpImpletion(IPersonManager.class, "personManager");

			// Only the first configured app id is passed to the user service.
			person = (Person) personManager.loginAndGetResource(userName, password, RouterParam.getAppIds()[0]);
		} catch (Exception e) {
			e.printStackTrace();

			// Any failure from the proxy or the service becomes a CustomException with code "1008"
			// and the original message.
			throw new CustomException("1008", e.getMessage());
		}

		// The password is blanked before the person is returned, so what callers store in the
		// session or serialize holds no password.
		person.setPassword("");

		return (T) person;
	}

	/**
	 * 登录结束
	 * 
	 * @param req
	 *            HttpServletRequest
	 * @param person
	 *            T
	 * @return {@link Object } 登录结束后返回的结果
	 */
	public Object loginAfter(HttpServletRequest req, Object person) {
		return null;
	}

}
