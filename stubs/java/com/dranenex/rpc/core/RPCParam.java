/* Stand-in for the platform's call settings (com.dranenex.rpc). */
package com.dranenex.rpc.core;

public class RPCParam {

	/** the key of the manager node that a call goes through */
	public static final String MANAGER_KEY = "manager";
}
