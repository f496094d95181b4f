/*
 * Stand-in for the platform's node encryption (com.dranenex.rpc), which sets up the secured link to the
 * manager node. The call stand-in runs calls in this process, so there is no link to set up.
 */
package com.dranenex.rpc.encrypt;

public class NodeEncrypt {

	public static void start() {
	}
}
