/*
 * Stand-in for the platform HTTP host's servlet request (com.dranenex.http), handed on to Spring's in-memory
 * servlet request. A forward sends the file at that path under the working folder's html/.
 */
package com.dranenex.http.servlet;

import com.dranenex.http.core.NettyRequest;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class NettyServletRequest extends MockHttpServletRequest {

	private final NettyRequest nettyRequest;

	public NettyServletRequest(NettyRequest nettyRequest, HttpSession session) {
		super(nettyRequest.getFullHttpRequest().method().name(), nettyRequest.getPath());
		this.nettyRequest = nettyRequest;
		setParameters(nettyRequest.getParameters());
		setSession(session);
	}

	public NettyRequest getNettyRequest() {
		return nettyRequest;
	}

	public Map<String, String> getParameterMap1() {
		return nettyRequest.getParameters();
	}

	/** a new session gets a random id, which the host sends as its cookie */
	@Override
	public HttpSession getSession(boolean create) {
		if (create && super.getSession(false) == null) {
			setSession(new MockHttpSession(getServletContext(), UUID.randomUUID().toString()));
		}
		return super.getSession(create);
	}

	@Override
	public RequestDispatcher getRequestDispatcher(String path) {
		return new RequestDispatcher() {
			@Override
			public void forward(ServletRequest request, ServletResponse response) throws IOException {
				File file = new File("html", path);
				if (!file.isFile()) {
					((HttpServletResponse) response).sendError(HttpServletResponse.SC_NOT_FOUND);
					return;
				}
				response.setContentType(URLConnection.guessContentTypeFromName(file.getName()));
				response.getOutputStream().write(Files.readAllBytes(file.toPath()));
			}

			@Override
			public void include(ServletRequest request, ServletResponse response) throws IOException {
				forward(request, response);
			}
		};
	}
}
