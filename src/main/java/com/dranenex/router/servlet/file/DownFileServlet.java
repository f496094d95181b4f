/*
 * Serves a file from the html folder under the working directory as a download. execute calls
 * download, which calls getBytes, which calls getFile, and each step is protected so subclasses
 * can change where the bytes come from. download writes the body bytes before execute adds
 * content-disposition and content-type. A null anywhere along the chain leads to an error body and
 * then a ServletException from execute.
 */
package com.dranenex.router.servlet.file;

import com.dranenex.http.servlet.NettyServletRequest;
import com.dranenex.http.servlet.NettyServletResponse;
import com.dranenex.json.utils.JsonUtil;
import com.dranenex.myqdp.server.utils.StringUtils;
import com.dranenex.myqdp.servlet.meta.WebResponse;
import com.dranenex.myqdp.web.utils.WebUtils;
import com.dranenex.router.servlet.rpc.RouterServlet;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 文件下载</br>
 */

public class DownFileServlet extends RouterServlet {
	private static final long serialVersionUID = 7687235347697307925L;

	@Override
	protected void execute(NettyServletRequest req, NettyServletResponse resp) throws ServletException, IOException {
		DownFileMeta meta = download(req, resp);
		if (meta == null) {
			throw new ServletException("文件下载描述没有构造！");
		}

		String fileName = meta.getFileName();
		if (!StringUtils.isNull(fileName)) {
			// When isAttachment is false the header has no disposition type, only the filename
			// part. The name is URL-encoded in the meta's charset.
			resp.addHeader("content-disposition", (meta.isAttachment() ? "attachment;" : "") + " filename=" + URLEncoder.encode(fileName, meta.getCharset()));
			String contentType = WebUtils.getContentType(fileName);
			resp.setContentType(contentType + ";charset=" + meta.getCharset());
		}

	}

	/**
	 * 构造文件下载返回的信息</br>
	 */
	protected DownFileMeta download(HttpServletRequest request, NettyServletResponse response) throws IOException {
		// getBytes returns null both when the file parameter is missing and when reading fails.
		DownFileMeta meta = getBytes(request, response);

		// Writes a 1008 error body and returns null, which execute turns into a ServletException.
		if (meta == null || meta.getContent() == null) {
			response.getWriter().write(WebResponse.toErrorJson(String.valueOf(1008), "文件不能为空"));
			return null;
		}

		response.getOutputStream().write(meta.getContent());
		response.addHeader("content-length", String.valueOf(meta.getContent().length));
		return meta;
	}

	/**
	 * 构造下载流对象</br>
	 */
	protected DownFileMeta getBytes(HttpServletRequest request, HttpServletResponse response) throws IOException {
		File file = getFile(request, response);
		if (file == null) {
			return null;
		}
		RandomAccessFile raf = null;
		byte[] bytes = null;
		try {
			raf = new RandomAccessFile(file, "r");
			long fileLength = raf.length();
			// Buffers the whole file in memory: the length is narrowed to int to size the array,
			// and the loop reads one byte per iteration until the array is full.
			bytes = new byte[(int) fileLength];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = raf.readByte();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any read failure yields null, which download reports as an empty-file error; the
			// finally block still closes the file.
			return null;
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return new DownFileMeta(file.getName(), bytes);
	}

	/**
	 * 获取文件的物理文件目录位置
	 */
	protected String getFilePath() {
		return System.getProperty("user.dir") + File.separator + "html";
	}

	/**
	 * 读取文件获取物理文件地址</br>
	 */
	protected File getFile(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String fileName = request.getParameter("file");
		if (fileName == null) {
			((NettyServletResponse) response).getWriter().write(JsonUtil.objecte2JsonString(new WebResponse(1008, "没有file参数")));
			return null;
		}
		// Keeps only the text after the last slash or backslash, so the name is resolved directly
		// inside getFilePath().
		int lastIndex = Math.max(fileName.lastIndexOf("/"), fileName.lastIndexOf("\\"));
		if (lastIndex >= 0) {
			fileName = fileName.substring(lastIndex + 1);
		}
		return new File(getFilePath() + File.separator + fileName);
	}

}
