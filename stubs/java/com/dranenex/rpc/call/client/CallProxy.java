/*
 * Stand-in for the platform's call to its manager node (com.dranenex.rpc). The manager would send the call to the
 * node that serves it; here it runs in this process, on the services listed in dranenex.services.properties.
 */
package com.dranenex.rpc.call.client;

import com.dranenex.myqdp.classes.utils.ClassInstanceUtls;
import com.dranenex.myqdp.servlet.meta.WebRequest;
import com.dranenex.myqdp.server.utils.StringUtils;
import com.dranenex.myqdp.server.utils.exception.CustomException;
import com.dranenex.myqdp.server.utils.properties.PropertiesFile;
import com.dranenex.reflect.meta.MethodMeta;

import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CallProxy {

	private static final Gson GSON = new Gson();

	private static final Map<String, Object> services = new ConcurrentHashMap<String, Object>();

	/**
	 * This stub runs the call in this process, on a service object built from the class named for
	 * its id in dranenex.services.properties, rather than sending it to the manager node as the
	 * platform's CallProxy does.
	 */
	public static Response call(Request request) {
		try {
			Object service = getService(request.serviceId);
			List<MethodMeta> methods = new ArrayList<MethodMeta>();
			for (Method method : service.getClass().getMethods()) {
				if (method.getName().equals(request.methodId)) {
					methods.add(new MethodMeta(method));
				}
			}
			if (methods.isEmpty()) {
				throw new CustomException("1008", "方法不存在：" + request.serviceId + "/" + request.methodId);
			}
			request.findMethodFish(methods);
			Method method = methods.get(0).getMethod();
			return new Response(Response.SUCCESS, null, method.invoke(service, getArgs(request, methods.get(0))));
		} catch (InvocationTargetException e) {
			return failure(e.getCause());
		} catch (Exception e) {
			return failure(e);
		}
	}

	private static Response failure(Throwable e) {
		String key = e instanceof CustomException ? ((CustomException) e).getKey() : null;
		return new Response(StringUtils.toInt(key, 1008), String.valueOf(e.getMessage()), null);
	}

	private static Object getService(String serviceId) throws CustomException {
		Object service = services.get(String.valueOf(serviceId));
		if (service == null) {
			String className = PropertiesFile.properties2Map("dranenex.services.properties").get(serviceId);
			if (className == null) {
				throw new CustomException("1008", "服务不存在：" + serviceId);
			}
			service = ClassInstanceUtls.newInstance(className);
			services.put(serviceId, service);
		}
		return service;
	}

	/** an array as it is; a map by parameter name; JSON: the WebRequest, the login person and its data by name */
	private static Object[] getArgs(Request request, MethodMeta meta) {
		if (request.valueMap == null && request.json == null) {
			return request.args;
		}
		WebRequest<?> webRequest = request.json == null ? null : GSON.fromJson(request.json, WebRequest.class);
		Map<String, ?> values = webRequest == null ? request.valueMap : webRequest.getData();
		Parameter[] parameters = meta.getMethod().getParameters();
		Object[] args = new Object[parameters.length];
		for (int i = 0; i < args.length; i++) {
			String name = parameters[i].getName();
			Object value = values == null ? null : values.get(name);
			if (webRequest != null && parameters[i].getType() == WebRequest.class) {
				value = webRequest;
			} else if (webRequest != null && name.equals(meta.getLoginPersonParam())) {
				value = request.extValue;
			}
			Class<?> type = parameters[i].getType();
			args[i] = value == null || type.isInstance(value) ? value : GSON.fromJson(GSON.toJsonTree(value), type);
		}
		return args;
	}
}
