/*
 * Stand-in for the platform's HTTP service proxy (com.dranenex.http): each call of the interface goes through
 * CallProxy to the named service; a failed call throws CustomRunTimeException with its status and message.
 */
package com.dranenex.http.proxy;

import com.dranenex.myqdp.server.utils.exception.CustomRunTimeException;
import com.dranenex.rpc.call.client.CallProxy;
import com.dranenex.rpc.call.client.Request;
import com.dranenex.rpc.call.client.Response;
import com.dranenex.rpc.core.RPCParam;

import java.lang.reflect.Proxy;

public class HttpProxy {

	public static Object getInstance(String httpAddr, Class<?> t, String serviceName) {
		return getInstance(httpAddr, null, t, serviceName);
	}

	/** httpAddr and activateId pick the node and its activation; the stand-in runs the call in this process */
	public static Object getInstance(String httpAddr, String activateId, Class<?> t, String serviceName) {
		return Proxy.newProxyInstance(t.getClassLoader(), new Class<?>[] { t }, (proxy, method, args) -> {
			Response response = CallProxy.call(new Request(RPCParam.MANAGER_KEY, serviceName, method.getName(), args));
			if (!response.success()) {
				throw new CustomRunTimeException(String.valueOf(response.getStatus()), response.getMessage());
			}
			return response.getResult();
		});
	}
}
