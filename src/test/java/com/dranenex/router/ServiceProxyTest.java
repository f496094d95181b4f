/*
 * Tests ServiceProxy.getImpletion. With the default settings, it returns an IPersonManager whose
 * calls reach the person service. With ssoLogin=true, it throws CustomRunTimeException. That
 * second case loads ServiceProxy anew in its own class loader, whose classpath puts a temporary
 * settings folder first.
 */
package com.dranenex.router;

import static org.junit.Assert.assertEquals;

import com.dranenex.myqdp.server.service.power.IPersonManager;
import com.dranenex.myqdp.server.utils.exception.CustomRunTimeException;
import com.dranenex.router.service.ServiceProxy;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ServiceProxyTest {

	@Test
	public void proxyCallsTheUserService() throws Exception {
		IPersonManager personManager = ServiceProxy.getImpletion(IPersonManager.class, "personManager");
		assertEquals("admin", personManager.loginAndGetResource("admin", "admin123", "router").getUserName());
	}

	/** RouterParam reads its settings once, so ssoLogin=true is tried in a class loader that sees other settings */
	@Test
	public void ssoLoginHasNoProxy() throws Exception {
		File settings = Files.createTempDirectory("sso").toFile();
		Files.write(new File(settings, "dranenex.router.properties").toPath(), "ssoLogin=true\nappIds=router\n".getBytes());
		List<URL> urls = new ArrayList<URL>();
		// Added before the test classpath, so its properties file is found ahead of the regular
		// one.
		urls.add(settings.toURI().toURL());
		for (String path : System.getProperty("java.class.path").split(File.pathSeparator)) {
			urls.add(new File(path).toURI().toURL());
		}
		// With the platform loader as parent, the application classes are loaded anew by this
		// loader instead of reusing the copies whose settings were already read.
		try (URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader())) {
			// Reflection is needed because this ServiceProxy is a different Class object from the
			// imported one.
			loader.loadClass(ServiceProxy.class.getName()).getMethod("getImpletion", Class.class, String.class)
					.invoke(null, IPersonManager.class, "personManager");
			// Reached only if no exception was thrown; an AssertionError escapes the catch and
			// fails the test.
			throw new AssertionError("no CustomRunTimeException");
		} catch (InvocationTargetException e) {
			// Names are compared because the exception's class, from the other loader, is not the
			// imported CustomRunTimeException class.
			assertEquals(CustomRunTimeException.class.getName(), e.getCause().getClass().getName());
		}
	}
}
