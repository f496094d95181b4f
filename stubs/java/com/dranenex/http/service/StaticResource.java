/* Stand-in for the platform HTTP host's static file (com.dranenex.http): its bytes, gzipped where asked, and ETag. */
package com.dranenex.http.service;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

public class StaticResource {

	private final byte[] data;

	private final String etag;

	private final boolean gzip;

	public StaticResource(File file, boolean gzip) throws IOException {
		byte[] bytes = Files.readAllBytes(file.toPath());
		this.etag = "\"" + Long.toHexString(file.lastModified()) + "-" + Long.toHexString(bytes.length) + "\"";
		this.gzip = gzip;
		if (gzip) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (GZIPOutputStream gzipOut = new GZIPOutputStream(out)) {
				gzipOut.write(bytes);
			}
			bytes = out.toByteArray();
		}
		this.data = bytes;
	}

	public byte[] getData() {
		return data;
	}

	public String getEtag() {
		return etag;
	}

	public boolean isGzip() {
		return gzip;
	}
}
