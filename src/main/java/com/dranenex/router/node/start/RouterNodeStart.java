/*
 * Boots the router node by loading HTTP settings and exiting when neither HTTP nor HTTPS is
 * enabled. It then starts node encryption, waits five seconds, starts the HTTP server, and finally
 * registers a webPageServlet entry with an empty list.
 */
package com.dranenex.router.node.start;

import com.dranenex.http.common.HTTPParam;
import com.dranenex.http.core.HttpServerManager;
import com.dranenex.myqdp.print.utils.Print;
import com.dranenex.rpc.encrypt.NodeEncrypt;

import java.util.ArrayList;

public class RouterNodeStart {

	public static void main(String[] args) throws Exception {
		start();
	}

	public static void start() throws Exception {
		HTTPParam.initParam(null);
		boolean isHttpStart = HTTPParam.isHttpStart();
		boolean isHttpsStart = HTTPParam.isHttpSSLStart();

		if (isHttpStart == false && isHttpsStart == false) {
			Print.error("启动http服务器，请在http配置文件中先配置isHttpStart=true或isHttpsStart=true");
			Thread.sleep(1000);
			System.exit(-1);
		}
		NodeEncrypt.start();
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		HttpServerManager.start();
		HTTPParam.putServletMap("webPageServlet", new ArrayList<String>(0));

	}

}
