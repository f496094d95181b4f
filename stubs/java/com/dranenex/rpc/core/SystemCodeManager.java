/* Stand-in for the platform's system codes (com.dranenex.rpc). */
package com.dranenex.rpc.core;

import com.dranenex.myqdp.server.utils.exception.CustomException;

public class SystemCodeManager {

	public static final CustomException LoginPersonNoSetException = new CustomException("30027", "登录人未设置");
}
