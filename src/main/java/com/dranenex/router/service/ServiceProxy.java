/*
 * Hands out client proxies for service interfaces through HttpProxy, each keyed by an interface
 * type and a service name. getImpletion refuses when SSO login is configured and otherwise uses
 * the address-less HTTP variant; the overloads pass an optional address and activateId straight
 * through.
 */
package com.dranenex.router.service;

import com.dranenex.http.proxy.HttpProxy;
import com.dranenex.myqdp.server.utils.exception.CustomRunTimeException;
import com.dranenex.router.common.RouterParam;

public class ServiceProxy {

	public static <T> T getImpletion(Class<T> t, String modelName) {
		if (RouterParam.isSSOLogin()) {
			throw new CustomRunTimeException("", "暂时不支持本地Manager获取！");
		} else {
			return getHttpImpletion(t, modelName);
		}

	}

	/**
	 * @param t最终返回的类型
	 * @param serviceName服务名称，请求时的服务名，例如：name@oper
	 * @return 接口对象
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getHttpImpletion(Class<T> t, String serviceName) {
		// Passing a null address leaves the choice of endpoint to HttpProxy.
		return (T) HttpProxy.getInstance(null, t, serviceName);
	}

	@SuppressWarnings("unchecked")
	public static <T> T getHttpImpletion(String httpAddr, Class<T> t, String serviceName) {
		return (T) HttpProxy.getInstance(httpAddr, t, serviceName);
	}

	@SuppressWarnings("unchecked")
	public static <T> T getHttpImpletion(String httpAddr, String activateId, Class<T> t, String serviceName) {
		return (T) HttpProxy.getInstance(httpAddr, activateId, t, serviceName);
	}

}
