/*
 * Tests that serve pages, guard a page by login, and upload, download, show and delete files, all
 * against the started node over HTTP. Files are read from and written to the html folder under the
 * working directory, and the test checks that folder directly. Each test has its own client and
 * session. page-and-file-test.txt is deleted after every test, so a failing assertion doesn't
 * leave it behind for the next one.
 */
package com.dranenex.router;

import static com.dranenex.router.NodeClient.encode;
import static com.dranenex.router.NodeClient.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Pages and files through the started node over HTTP.
 */
public class PageAndFileTest {

	/**
	 * Relative to the working directory; download, look and delete find the test file here, so the
	 * node reads from the same folder.
	 */
	private static final File HTML = new File("html");

	private final NodeClient client = new NodeClient();

	private final File file = new File(HTML, "page-and-file-test.txt");

	@BeforeClass
	public static void start() throws Exception {
		NodeClient.startNode();
	}

	@After
	public void removeFile() {
		file.delete();
	}

	@Test
	public void pageIsSentFromThePageFolderAndNothingOutsideIt() throws Exception {
		HttpResponse<byte[]> page = client.get("webPageServlet?p=index");
		assertEquals(200, page.statusCode());
		assertTrue(text(page).contains("<h1>router</h1>"));
		assertEquals(404, client.get("webPageServlet?p=nothere").statusCode());
		// A plain ../ must be refused, and so must dots percent-encoded a second time: encode
		// turns %2e%2e into %252e%252e, which decodes once to %2e%2e/page/index.
		assertEquals(404, client.get("webPageServlet?p=" + encode("../page/index")).statusCode());
		assertEquals(404, client.get("webPageServlet?p=" + encode("%2e%2e/page/index")).statusCode());
	}

	@Test
	public void loginValidatedPageNeedsTheLoginOfTheSameSession() throws Exception {
		assertTrue(client.getText("webPageLoginValidateServlet?p=index").contains("\"status\":1003"));
		client.getText("LoginWebServlet?params=" + encode("{\"data\":{\"userName\":\"admin\",\"password\":\"admin123\"}}"));
		assertTrue(client.getText("webPageLoginValidateServlet?p=index").contains("<h1>router</h1>"));
	}

	@Test
	public void uploadSavesEachFileUnderAGeneratedNameWithItsExtensionAndPagesAsText() throws Exception {
		// A snapshot of the names taken before upload, so the set difference below holds exactly
		// the new files.
		Set<String> before = new HashSet<String>(Arrays.asList(HTML.list()));
		String answer = client.upload("uploadFileServlet", "a.txt", "first", "b.csv", "second", "c.html", "<p>third</p>");
		assertTrue(answer, answer.contains("\"status\":10000"));
		Set<String> added = new HashSet<String>(Arrays.asList(HTML.list()));
		added.removeAll(before);
		assertEquals(3, added.size());
		for (String name : added) {
			File saved = new File(HTML, name);
			String content = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
			// Generated names have 32 characters before the extension. The csv content keeps .csv,
			// while both first and the html upload <p>third</p> are expected as .txt.
			assertEquals(content.equals("second") ? ".csv" : ".txt", name.substring(32));
			assertTrue(name.matches("[0-9a-z]{32}\\.(txt|csv)"));
			saved.delete();
		}
	}

	@Test
	public void downloadSendsTheBytesAsAnAttachmentOrTheError() throws Exception {
		// Ten thousand 'x' bytes are compared byte for byte, so the whole body must arrive
		// unchanged.
		byte[] content = new byte[10000];
		Arrays.fill(content, (byte) 'x');
		Files.write(file.toPath(), content);
		HttpResponse<byte[]> download = client.get("downFileServlet?file=" + file.getName());
		assertArrayEquals(content, download.body());
		// The file name is expected unquoted in the header.
		assertEquals("attachment; filename=" + file.getName(), download.headers().firstValue("content-disposition").get());
		assertEquals("text/plain;charset=UTF-8", download.headers().firstValue("content-type").get());
		// A missing file and a missing file parameter give different messages.
		assertTrue(client.getText("downFileServlet?file=missing.txt").contains("文件不能为空"));
		assertTrue(client.getText("downFileServlet").contains("没有file参数"));
	}

	@Test
	public void lookSendsTheFileWithItsEtagAnd304Or404() throws Exception {
		Files.write(file.toPath(), "look".getBytes(StandardCharsets.UTF_8));
		// Only the status and headers are checked, since the body comes gzip-encoded.
		HttpResponse<byte[]> look = client.get("lookFileServlet?fileName=" + file.getName(), "Accept", "text/html,*/*;q=0.8");
		assertEquals(200, look.statusCode());
		assertEquals("text/plain", look.headers().firstValue("content-type").get());
		assertTrue(look.headers().firstValue("cache-control").get().startsWith("max-age="));
		assertEquals("gzip", look.headers().firstValue("content-encoding").get());
		String etag = look.headers().firstValue("etag").get();
		// Sending the ETag back in If-None-Match must give 304 instead of the body.
		assertEquals(304, client.get("lookFileServlet?fileName=" + file.getName(), "If-None-Match", etag).statusCode());
		assertEquals(404, client.get("lookFileServlet?fileName=missing.txt").statusCode());
		// A name that climbs out of the folder is answered like a missing file.
		assertEquals(404, client.get("lookFileServlet?fileName=" + encode("../pom.xml")).statusCode());
	}

	@Test
	public void deleteRemovesTheFileAndNeedsTheFileParameter() throws Exception {
		Files.write(file.toPath(), "delete".getBytes(StandardCharsets.UTF_8));
		assertEquals("{\"status\":10000}", client.getText("deleteFileServlet?file=" + file.getName()));
		assertFalse(file.exists());
		// Without the file parameter the answer is status 1008.
		assertTrue(client.getText("deleteFileServlet").contains("\"status\":1008"));
	}
}
