/*
 * Stand-in for the platform HTTP host's request (com.dranenex.http): the Netty request with its path, its query,
 * form and multipart fields, and its uploaded files.
 */
package com.dranenex.http.core;

import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.QueryStringDecoder;
import io.netty.handler.codec.http.multipart.Attribute;
import io.netty.handler.codec.http.multipart.DefaultHttpDataFactory;
import io.netty.handler.codec.http.multipart.FileUpload;
import io.netty.handler.codec.http.multipart.HttpPostRequestDecoder;
import io.netty.handler.codec.http.multipart.InterfaceHttpData;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NettyRequest {

	private static final DefaultHttpDataFactory FACTORY = new DefaultHttpDataFactory(DefaultHttpDataFactory.MINSIZE);

	private final FullHttpRequest request;

	private final String path;

	private final Map<String, String> parameters = new LinkedHashMap<String, String>();

	private final Map<String, FileUpload> fileParameters = new LinkedHashMap<String, FileUpload>();

	private HttpPostRequestDecoder decoder;

	NettyRequest(FullHttpRequest request) throws IOException {
		this.request = request;
		QueryStringDecoder query = new QueryStringDecoder(request.uri());
		path = query.path();
		for (Map.Entry<String, List<String>> entry : query.parameters().entrySet()) {
			parameters.put(entry.getKey(), entry.getValue().get(0));
		}
		if (HttpMethod.POST.equals(request.method())) {
			decoder = new HttpPostRequestDecoder(FACTORY, request);
			for (InterfaceHttpData data : decoder.getBodyHttpDatas()) {
				if (data instanceof FileUpload) {
					fileParameters.put(data.getName(), (FileUpload) data);
				} else if (data instanceof Attribute) {
					parameters.put(data.getName(), ((Attribute) data).getValue());
				}
			}
		}
	}

	public FullHttpRequest getFullHttpRequest() {
		return request;
	}

	public String getPath() {
		return path;
	}

	public Map<String, String> getParameters() {
		return parameters;
	}

	public Map<String, FileUpload> getFileParameters() {
		return fileParameters;
	}

	/** frees the decoded body once the response is sent */
	void destroy() {
		if (decoder != null) {
			decoder.destroy();
		}
	}
}
