/*
 * Runs an embedded Tomcat on a free port, serving example/ with src/test/jsp mounted at /t,
 * fetches pages over HTTP as UTF-8 text, and asserts that fragments appear in them. Callers build
 * one instance, call get and has, then stop.
 */
package ins.platform.sui;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;

import org.apache.catalina.Context;
import org.apache.catalina.WebResourceRoot;
import org.apache.catalina.startup.Tomcat;
import org.apache.catalina.webresources.DirResourceSet;
import org.apache.catalina.webresources.StandardRoot;

/**
 * Embedded Tomcat serving example/ as its users' pages are served, with the tests' own pages from
 * src/test/jsp under /t. The library's TLD is found in target/classes.
 */
class Pages {
	private final Tomcat tomcat = new Tomcat();

	Pages() throws Exception {
		// Port 0 lets the system pick a free port; get reads the real one back from the connector.
		tomcat.setPort(0);
		tomcat.setBaseDir(Files.createTempDirectory(Paths.get("target"), "tomcat").toAbsolutePath().toString());
		Context ctx = tomcat.addWebapp("", new File("example").getAbsolutePath());
		WebResourceRoot root = new StandardRoot(ctx);
		// Pre-resources are looked up before example/, so the test pages sit under /t.
		root.addPreResources(new DirResourceSet(root, "/t", new File("src/test/jsp").getAbsolutePath(), "/"));
		ctx.setResources(root);
		// This call creates the default connector; without it start would open no HTTP port.
		tomcat.getConnector();
		tomcat.start();
	}

	String get(String path) throws Exception {
		URL url = new URL("http://localhost:" + tomcat.getConnector().getLocalPort() + path);
		try (InputStream in = url.openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// The \A delimiter matches only at the start of input, so next returns the whole body;
			// an empty body throws.
			return s.useDelimiter("\\A").next();
		}
	}

	static void has(String page, String... parts) {
		for (String part : parts) {
			assertTrue(part + "\n not in:\n" + page, page.contains(part));
		}
	}

	void stop() throws Exception {
		tomcat.stop();
		tomcat.destroy();
	}
}
