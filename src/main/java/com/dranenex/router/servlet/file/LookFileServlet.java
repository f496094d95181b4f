/*
 * Serves a static file from the html folder under the working directory for viewing, with cache
 * headers and ETag support. service resolves the fileName parameter and checks that its canonical
 * path lies inside the base folder and names a visible, existing non-directory. If so, it hands a
 * gzip-enabled StaticResource to setResponse; otherwise it answers 404 with a plain-text message
 * built from the request path. setResponse sets the content type, echoes a Nettyid header and sets
 * long cache lifetimes. It then returns 304 when If-None-Match equals the resource ETag, or writes
 * the data with its ETag and gzip encoding.
 */
package com.dranenex.router.servlet.file;

import com.dranenex.http.core.NettyRequest;
import com.dranenex.http.service.StaticResource;
import com.dranenex.http.servlet.NettyServletRequest;
import com.dranenex.http.servlet.NettyServletResponse;
import com.dranenex.myqdp.date.utils.GMTDateUtils;
import com.dranenex.myqdp.web.utils.WebUtils;
import com.dranenex.router.utils.RouterUtils;

import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaders;
import io.netty.handler.codec.http.HttpResponseStatus;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LookFileServlet extends HttpServlet {
	private static final long serialVersionUID = 6884283047440074708L;

	private static final String FILE_NAME_PARAM = "fileName";

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		RouterUtils.setCharacter(req, resp);
		NettyServletRequest servletReq = (NettyServletRequest) req;
		NettyRequest nettyReq = servletReq.getNettyRequest();
		NettyServletResponse response = (NettyServletResponse) resp;
		FullHttpResponse nettyResp = response.getNettyResponse();
		String fileName = req.getParameter(FILE_NAME_PARAM);
		String filePath = getFilePath() + File.separator + fileName;
		File localFile = new File(filePath);
		// 只允许访问文件目录内的文件
		boolean insideBase = localFile.getCanonicalPath().startsWith(new File(getFilePath()).getCanonicalPath() + File.separator);
		// Adding a separator to the base path rejects the base folder itself and sibling folders
		// sharing its prefix, such as html2.
		if (insideBase && !localFile.isHidden() && localFile.exists() && !localFile.isDirectory()) {
			boolean isSupportGzip = true;
			StaticResource fileResource = new StaticResource(localFile, isSupportGzip);
			setResponse(nettyReq, response, fileName, fileResource);
			return;
		}
		System.err.println("文件:" + filePath + "不存在*************！");
		nettyResp.headers().set(HttpHeaderNames.CONTENT_TYPE, "text/plain; charset=UTF-8");
		nettyResp.setStatus(HttpResponseStatus.NOT_FOUND);
		byte[] notFoundPage = getNotFoundPage(nettyReq);
		response.getOutputStream().write(notFoundPage);
		return;
	}

	/**
	 * 获取文件的物理文件目录位置
	 */
	protected String getFilePath() {
		return System.getProperty("user.dir") + File.separator + "html";
	}

	private void setResponse(NettyRequest request, NettyServletResponse response, String fileName, StaticResource fileResource) throws IOException {
		HttpHeaders requestHeaders = request.getFullHttpRequest().headers();
		HttpHeaders responseHeaders = response.getNettyResponse().headers();
		if (requestHeaders != null) {
			int index = fileName.indexOf(".");
			// index > 0 skips names with no dot and names starting with one, such as ".env", which
			// leaves the content type unset.
			if (index > 0) {
				responseHeaders.set(HttpHeaderNames.CONTENT_TYPE, WebUtils.getContentType(fileName));
			}
			String id = requestHeaders.get("Nettyid");
			if (id != null) {
				responseHeaders.set("Nettyid", id);
			}
		}
		// 60*60*10000 = 36,000,000 seconds, about 416 days. Multiplying by 1000L below uses long
		// arithmetic, since 3.6e10 exceeds Integer.MAX_VALUE.
		int maxAge = 60 * 60 * 10000;
		responseHeaders.set(HttpHeaderNames.CACHE_CONTROL, "max-age=" + maxAge);
		responseHeaders.set(HttpHeaderNames.EXPIRES, GMTDateUtils.getGMTExpiresTime(maxAge * 1000L));
		String ifNoneMatch = requestHeaders.get(HttpHeaderNames.IF_NONE_MATCH);

		// On a match no body or ETag is written, so the client keeps using its cached copy.
		if (ifNoneMatch != null && ifNoneMatch.equals(fileResource.getEtag())) {
			response.getNettyResponse().setStatus(HttpResponseStatus.NOT_MODIFIED);
		} else {
			if (fileResource.isGzip()) {
				responseHeaders.set(HttpHeaderNames.CONTENT_ENCODING, "gzip");
			}
			responseHeaders.set(HttpHeaderNames.ETAG, fileResource.getEtag());
			response.getOutputStream().write(fileResource.getData());
		}
	}

	private byte[] getNotFoundPage(NettyRequest request) {
		byte[] notFound = null;
		try {
			// The catch only satisfies the checked exception; every Java platform supports UTF-8.
			notFound = (request.getPath() + "不存在！").getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return notFound;
	}
}
