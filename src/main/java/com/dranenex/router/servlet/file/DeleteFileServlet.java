/*
 * Deletes one named file from the html folder under the working directory and answers with a JSON
 * WebResponse. Only the part of the file parameter after its last slash or backslash is used as
 * the name. A missing parameter or a failed delete returns code 1008, while a successful delete or
 * an absent file both return a default response.
 */
package com.dranenex.router.servlet.file;

import com.dranenex.http.servlet.NettyServletResponse;
import com.dranenex.json.utils.JsonUtil;
import com.dranenex.myqdp.servlet.meta.WebResponse;
import com.dranenex.router.utils.RouterUtils;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 删除文件
 */
public class DeleteFileServlet extends HttpServlet {
	private static final long serialVersionUID = -8653171736882205643L;

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		RouterUtils.setCharacter(req, resp);
		NettyServletResponse nettyResp = (NettyServletResponse) resp;
		String fileName = req.getParameter("file");
		if (fileName == null) {
			WebResponse webResp = new WebResponse(1008, "没有file参数");
			nettyResp.getWriter().write(JsonUtil.objecte2JsonString(webResp));
			return;
		}

		File targetFile = getFile(fileName);
		if (targetFile.exists() && targetFile.isFile()) {
			if (!targetFile.delete()) {
				nettyResp.getWriter().write(JsonUtil.objecte2JsonString(new WebResponse(1008, "文件删除失败")));
				return;
			}
			nettyResp.getWriter().write(JsonUtil.objecte2JsonString(new WebResponse()));
			return;
		} else {
			// A missing target, or a name that resolves to a directory, gets the same reply as a
			// successful delete.
			nettyResp.getWriter().write(JsonUtil.objecte2JsonString(new WebResponse()));
		}

	}

	protected String getFilePath() {
		return System.getProperty("user.dir") + File.separator + "html";
	}

	private File getFile(String fileName) {
		// For example "a/b\\c.txt" keeps "c.txt"; with no separator lastIndex is -1 and the name
		// is kept whole.
		int lastIndex = Math.max(fileName.lastIndexOf("/"), fileName.lastIndexOf("\\"));
		if (lastIndex >= 0) {
			fileName = fileName.substring(lastIndex + 1);
		}
		return new File(getFilePath() + File.separator + fileName);
	}
}
