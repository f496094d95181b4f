/*
 * Holds a download's file name and content bytes as given; the attachment flag is fixed to true
 * and the charset to UTF-8, with no constructor argument or setter to change them.
 */
package com.dranenex.router.servlet.file;

/**
 * 文件下载描述：文件名、内容，默认以附件方式、UTF-8编码下载
 */
public class DownFileMeta {

	private final String fileName;

	private final byte[] content;

	private final boolean attachment = true;

	private final String charset = "UTF-8";

	public DownFileMeta(String fileName, byte[] content) {
		this.fileName = fileName;
		this.content = content;
	}

	public String getFileName() {
		return fileName;
	}

	public byte[] getContent() {
		return content;
	}

	public boolean isAttachment() {
		return attachment;
	}

	public String getCharset() {
		return charset;
	}
}
