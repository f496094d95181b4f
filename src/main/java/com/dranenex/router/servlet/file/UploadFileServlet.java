/*
 * Saves multipart uploads into the html folder under the working directory under generated names,
 * then lets a subclass build the response. execute creates the folder and moves each completed
 * upload to a name from getFileName. It records that stored name in the request's parameter map
 * under the upload's field name. uploadFinsh then receives that map, and its result goes to
 * printResponse. A failed move stops processing with an error JSON, and a CustomException from
 * uploadFinsh becomes an error carrying its key, or 1008 when the key is empty.
 */
package com.dranenex.router.servlet.file;

import com.dranenex.http.core.NettyRequest;
import com.dranenex.http.servlet.NettyServletRequest;
import com.dranenex.http.servlet.NettyServletResponse;
import com.dranenex.myqdp.print.utils.Print;
import com.dranenex.myqdp.server.utils.StringUtils;
import com.dranenex.myqdp.server.utils.exception.CustomException;
import com.dranenex.myqdp.server.utils.file.FileUtils;
import com.dranenex.myqdp.servlet.meta.WebResponse;
import com.dranenex.router.servlet.rpc.RouterServlet;

import io.netty.handler.codec.http.multipart.FileUpload;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

/**
 * 文件上传
 */
public class UploadFileServlet extends RouterServlet {
	private static final long serialVersionUID = 1L;

	@Override
	protected void execute(NettyServletRequest req, NettyServletResponse resp) throws ServletException, IOException {
		NettyRequest nettyRequest = req.getNettyRequest();
		Map<String, FileUpload> filesMap = nettyRequest.getFileParameters();
		Map<String, String> fileMap = nettyRequest.getParameters();
		String path = getFilePath();
		FileUtils.createDirectory(path);
		for (String fileUploadParam : filesMap.keySet()) {
			Print.warn("【文件】 上传的文件：" + fileUploadParam);
			FileUpload fileUpload = filesMap.get(fileUploadParam);
			// Incomplete uploads are skipped and leave no entry in the map.
			if (fileUpload.isCompleted()) {
				String fileName = getFileName(fileUpload);
				if (fileName == null) {
					continue;
				}
				File dest = new File(path, fileName);
				if (!dest.exists()) {
					dest.createNewFile();
				}
				try {
					if (!fileUpload.renameTo(dest)) {
						throw new IOException("文件保存失败：" + fileName);
					}
				} catch (IOException e) {
					e.printStackTrace();
					printString(resp, WebResponse.toErrorJson(e.getMessage()));
					return;
				}
				// 存放保存后的文件名
				fileMap.put(fileUploadParam, fileName);
			}
		}
		resp.addHeader("content-type", "application/json");
		try {
			Object result = uploadFinsh(req, fileMap);
			printResponse(resp, result);
		} catch (CustomException e) {
			printString(resp, WebResponse.toErrorJson(StringUtils.isNull(e.getKey()) ? "1008" : e.getKey(), e.getMessage()));
		}

	}

	/**
	 * 文件保存完成后的处理，返回响应结果，子类可覆盖
	 */
	protected Object uploadFinsh(HttpServletRequest req, Map<String, String> fileMap) throws CustomException {
		// By default this passes null on to printResponse.
		return null;
	}

	private String getFileName(FileUpload data) {
		String file = data.getFilename();
		int dotIndex = file.lastIndexOf(".");
		// The suffix starts at the last dot, so "a.tar.gz" keeps ".gz"; a name with no dot gets no
		// suffix.
		String suffix = dotIndex >= 0 ? file.substring(dotIndex, file.length()) : "";
		// 页面、脚本文件以.txt保存，避免在文件目录中被当作页面打开
		if (suffix.matches("(?i)\\.(s?html?|xht(ml)?|xml|svg|js)")) {
			suffix = ".txt";
		}
		return getFileName(file, suffix);
	}

	protected String getFileName(String uploadFileName, String suffix) {
		// The uploaded name is ignored and the stored name is generatoryId(32) plus the suffix;
		// overriding this method changes the naming.
		return StringUtils.generatoryId(32) + suffix;
	}

	/**
	 * 获取文件的物理文件目录位置
	 */
	protected String getFilePath() {
		return System.getProperty("user.dir") + File.separator + "html";
	}
}
