/* Stand-in for the platform's service lookup (com.dranenex.myqdp): a proxy through the HTTP host's HttpProxy. */
package com.dranenex.myqdp.utils;

import com.dranenex.http.proxy.HttpProxy;

public class HttpUtils {

	public static Object getHttpImpletion(Class<?> t, String serviceName) {
		return HttpProxy.getInstance(null, t, serviceName);
	}
}
