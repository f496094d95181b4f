/*
 * Stand-in for the platform HTTP host's servlet response (com.dranenex.http), handed on to Spring's in-memory
 * servlet response. What the servlet writes, its headers and its status land in the one Netty response.
 */
package com.dranenex.http.servlet;

import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpResponseStatus;

import org.springframework.mock.web.MockHttpServletResponse;

public class NettyServletResponse extends MockHttpServletResponse {

	private final FullHttpResponse nettyResponse;

	public NettyServletResponse(FullHttpResponse nettyResponse) {
		this.nettyResponse = nettyResponse;
		setCharacterEncoding("UTF-8");
	}

	public FullHttpResponse getNettyResponse() {
		return nettyResponse;
	}

	/** called by the host once the servlet has returned */
	public void finish() {
		if (getStatus() != SC_OK) {
			nettyResponse.setStatus(HttpResponseStatus.valueOf(getStatus()));
		}
		for (String name : getHeaderNames()) {
			nettyResponse.headers().set(name, getHeaderValues(name));
		}
		nettyResponse.content().writeBytes(getContentAsByteArray());
	}
}
