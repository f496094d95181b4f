/*
 * Stand-in for the platform's call request (com.dranenex.rpc): a service method with its arguments as an array,
 * a map by parameter name, or a JSON WebRequest.
 */
package com.dranenex.rpc.call.client;

import com.dranenex.myqdp.server.utils.exception.CustomException;
import com.dranenex.reflect.meta.MethodMeta;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Request implements Serializable {
	private static final long serialVersionUID = 1L;

	final String managerKey;

	final String serviceId;

	final String methodId;

	Object[] args;

	Map<String, ?> valueMap;

	String json;

	Object extValue;

	public Request(String managerKey, String serviceId, String methodId, Object[] args) {
		this.managerKey = managerKey;
		this.serviceId = serviceId;
		this.methodId = methodId;
		this.args = args;
	}

	/** the map is read when the call is made, after findMethodFish; encrypt is not used in this process */
	public Request(String managerKey, String serviceId, String methodId, Map<String, ?> valueMap, boolean encrypt) {
		this(managerKey, serviceId, methodId, (Object[]) null);
		this.valueMap = valueMap;
	}

	public Request(String managerKey, String serviceId, String methodId, String json) {
		this(managerKey, serviceId, methodId, (Object[]) null);
		this.json = json;
	}

	/** called with the methods found, before the call; what it throws becomes the response's error */
	public <T extends MethodMeta> void findMethodFish(List<T> list) throws CustomException {
	}

	/** the login person of a JSON call */
	public void setExtValue(Object extValue) {
		this.extValue = extValue;
	}
}
