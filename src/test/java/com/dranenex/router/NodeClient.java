package com.dranenex.router;

import com.dranenex.http.common.HTTPParam;
import com.dranenex.router.node.start.RouterNodeStart;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The node started once for all tests, and a client that keeps its session cookie.
 */
public class NodeClient {

	private static boolean started;

	private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	/**
	 * Synchronized around the flag so test classes in one JVM start the node once; if start
	 * throws, started stays false and the next call tries again.
	 */
	public static synchronized void startNode() throws Exception {
		if (!started) {
			RouterNodeStart.start();
			started = true;
		}
	}

	public HttpResponse<byte[]> send(HttpRequest.Builder request) throws Exception {
		return client.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
	}

	public HttpResponse<byte[]> get(String pathAndQuery, String... headers) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(uri(pathAndQuery));
		if (headers.length > 0) {
			// Takes alternating names and values, e.g. "Accept", "text/html"; an odd count makes
			// the builder throw.
			request.headers(headers);
		}
		return send(request);
	}

	public String getText(String pathAndQuery) throws Exception {
		return text(get(pathAndQuery));
	}

	/** a multipart POST of the given files, each under its own field name */
	public String upload(String route, String... fileNamesAndContents) throws Exception {
		String boundary = "----routerTestBoundary";
		List<byte[]> parts = new ArrayList<byte[]>();
		// Arguments come as name, content pairs, and i steps by two, so the fields are named
		// file0, file2, file4; an odd count throws when reading the missing content.
		for (int i = 0; i < fileNamesAndContents.length; i += 2) {
			parts.add(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file" + i + "\"; filename=\""
					+ fileNamesAndContents[i] + "\"\r\nContent-Type: application/octet-stream\r\n\r\n"
					+ fileNamesAndContents[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
		}
		// The closing boundary with its trailing dashes ends the multipart body.
		parts.add(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return text(send(HttpRequest.newBuilder(uri(route)).header("Content-Type", "multipart/form-data; boundary=" + boundary)
				.POST(HttpRequest.BodyPublishers.ofByteArrays(parts))));
	}

	public static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	public static String text(HttpResponse<byte[]> response) {
		return new String(response.body(), StandardCharsets.UTF_8);
	}

	private static URI uri(String pathAndQuery) {
		// The path and query are appended unencoded, so callers must encode query values
		// themselves with encode, or URI.create throws on illegal characters.
		return URI.create("http://127.0.0.1:" + HTTPParam.getHttpPort() + "/" + pathAndQuery);
	}
}
