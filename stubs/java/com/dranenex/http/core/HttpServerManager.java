/*
 * Stand-in for the platform's Netty servlet host (com.dranenex.http): serves http (not https) on the configured
 * port, answers "/<route>" with the servlet the settings name for it, keeps a session per client by a cookie.
 */
package com.dranenex.http.core;

import com.dranenex.http.common.HTTPParam;
import com.dranenex.http.servlet.NettyServletRequest;
import com.dranenex.http.servlet.NettyServletResponse;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.cookie.Cookie;
import io.netty.handler.codec.http.cookie.ServerCookieDecoder;
import io.netty.handler.codec.http.cookie.ServerCookieEncoder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpSession;

public class HttpServerManager {

	private static final String SESSION_COOKIE = "JSESSIONID";

	private static final int MAX_CONTENT_LENGTH = 64 * 1024 * 1024;

	private static final Map<String, HttpServlet> servlets = new HashMap<String, HttpServlet>();

	private static final Map<String, HttpSession> sessions = new ConcurrentHashMap<String, HttpSession>();

	/** binds the port and returns; the server's threads keep the JVM alive */
	public static void start() throws Exception {
		for (Map.Entry<String, String> entry : HTTPParam.getServlets().entrySet()) {
			servlets.put(entry.getKey(), (HttpServlet) Class.forName(entry.getValue()).getDeclaredConstructor().newInstance());
		}
		// An https setting only prints this warning in this stub and starts no https listener,
		// while the platform's host serves https when isHttpsStart is true.
		if (HTTPParam.isHttpSSLStart()) {
			System.err.println("https is not served by this stand-in");
		}
		if (!HTTPParam.isHttpStart()) {
			return;
		}
		new ServerBootstrap().group(new NioEventLoopGroup(1), new NioEventLoopGroup()).channel(NioServerSocketChannel.class)
				.childHandler(new ChannelInitializer<SocketChannel>() {
					@Override
					protected void initChannel(SocketChannel ch) {
						ch.pipeline().addLast(new HttpServerCodec(), new HttpObjectAggregator(MAX_CONTENT_LENGTH), new ServletHandler());
					}
				}).bind(HTTPParam.getHttpPort()).sync();
		System.out.println("http started on port " + HTTPParam.getHttpPort());
	}

	private static class ServletHandler extends SimpleChannelInboundHandler<FullHttpRequest> {

		@Override
		protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest request) {
			FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK);
			NettyRequest nettyRequest = null;
			try {
				nettyRequest = new NettyRequest(request);
				HttpServlet servlet = servlets.get(nettyRequest.getPath().substring(1));
				if (servlet == null) {
					response.setStatus(HttpResponseStatus.NOT_FOUND);
				} else {
					serve(servlet, nettyRequest, response);
				}
			} catch (Exception e) {
				e.printStackTrace();
				response.setStatus(HttpResponseStatus.BAD_REQUEST);
			} finally {
				if (nettyRequest != null) {
					nettyRequest.destroy();
				}
			}
			response.headers().set(HttpHeaderNames.CONTENT_LENGTH, response.content().readableBytes());
			ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
		}

		private void serve(HttpServlet servlet, NettyRequest nettyRequest, FullHttpResponse response) {
			HttpSession session = null;
			String cookieHeader = nettyRequest.getFullHttpRequest().headers().get(HttpHeaderNames.COOKIE);
			if (cookieHeader != null) {
				for (Cookie cookie : ServerCookieDecoder.LAX.decode(cookieHeader)) {
					if (SESSION_COOKIE.equals(cookie.name())) {
						session = sessions.get(cookie.value());
					}
				}
			}
			NettyServletRequest req = new NettyServletRequest(nettyRequest, session);
			NettyServletResponse resp = new NettyServletResponse(response);
			try {
				servlet.service(req, resp);
			} catch (Exception e) {
				// what the servlet wrote before it failed is still sent
				e.printStackTrace();
			}
			HttpSession current = req.getSession(false);
			if (current != null && sessions.putIfAbsent(current.getId(), current) == null) {
				response.headers().add(HttpHeaderNames.SET_COOKIE, ServerCookieEncoder.LAX.encode(SESSION_COOKIE, current.getId()));
			}
			resp.finish();
		}
	}
}
