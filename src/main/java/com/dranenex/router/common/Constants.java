/*
 * Holds shared string keys: a label used as a log prefix, and the names under which request
 * metadata carries the service id, the operation id, the user session and the parameters.
 */
package com.dranenex.router.common;

/**
 * 常用的一些常量
 */
public class Constants {

	/**
	 * 日志前缀起名
	 * 
	 */
	public static final String QDP = " 【平台】";
	
	/**
	 * webSocket、或是http交互过程中 dataMeta里获取servlet的serviceId 用于后台根据servlet
	 */
	public static final String OPER_SERVICE_ID = "operServiceId";
	/**
	 * webSocket、或是http交互过程中 dataMeta里获取servlet的操作id，用于servlet@name
	 */
	public static final String OPER_ID = "operId";

	public static final String USER_SESSION ="userSession";
	
	public static final String PARAMS = "params";
}
