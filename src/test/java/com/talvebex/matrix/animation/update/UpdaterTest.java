/*
 * Tests the script's resource update against a local HTTP server that stands in for the update
 * service. Each test starts the server on a free loopback port, registers fixed answers, writes
 * the base URLs into data/update.dat, then starts the engine and calls updateResource with script
 * callbacks. The chain runs /update, which names the manifest URL, then /manifest, which gives a
 * file base URL, a '#', and a JSON list of md5 and path entries. Only files whose hash differs
 * from the local copy are fetched.
 */
package com.talvebex.matrix.animation.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrero.Start;
import com.sun.net.httpserver.HttpServer;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.util.Md5Hasher;
import com.talvebex.vertex.entry.EntryTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Resource update from the script: changed files listed by a loopback manifest are downloaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class UpdaterTest {
	private HttpServer server;
	/**
	 * Paths of every request, in arrival order, so a test can check exactly which files were
	 * fetched.
	 */
	private final List<String> asked = new ArrayList<>();

	@After
	public void end() {
		EntryTest.stop();
		server.stop(0);
	}

	private void serve(String path, String body) {
		// A context matches every request path that starts with its prefix, so "/files/" answers
		// for any file under it with the same body.
		server.createContext(path, exchange -> {
			asked.add(exchange.getRequestURI().getPath());
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
	}

	private static File file(String path) {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), path);
	}

	private String listen() throws Exception {
		// Port 0 lets the system choose a free port; the URL is built from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private static void update(String base) throws Exception {
		file("data").mkdirs();
		// Written before the engine starts so the update call finds its upload, download and
		// update URLs.
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file("data/update.dat")))) {
			out.writeUTF(base + "/upload");
			out.writeUTF(base + "/download");
			out.writeUTF(base + "/update");
		}
		EntryTest.start();
		EntryTest.recorder();
		EntryTest.js("function done() { got.push('done'); } function failed(m) { got.push('error ' + m); }");
		GameApi.getInstance().updateResource("cb", "done", "failed");
		// Polls for up to about 3 s (300 × 10 ms), stopping as soon as the script has logged done
		// or an error.
		for (int i = 0; i < 300 && !EntryTest.got().endsWith("done") && !EntryTest.got().contains("error"); i++) {
			Thread.sleep(10);
		}
	}

	@Test
	public void changedFilesAreDownloadedWithProgressThenFinished() throws Exception {
		String base = listen();
		serve("/update", base + "/manifest");
		serve("/manifest", base + "/files/#{\"Array\":["
				+ "{\"md5\":\"" + Md5Hasher.hash("new".getBytes()) + "\",\"file\":\"data/news.txt\"},"
				+ "{\"md5\":\"" + Md5Hasher.hash("same".getBytes()) + "\",\"file\":\"data/same.txt\"},"
				+ "{\"md5\":\"0\",\"file\":\"../outside.txt\"}]}");
		// Every file gets the body "new", so news.txt now matches its manifest hash.
		serve("/files/", "new");
		server.start();
		file("data").mkdirs();
		Files.write(file("data/same.txt").toPath(), "same".getBytes());
		update(base);
		// Replacing ".0" lets numbers that the script prints as doubles (3.0) match integer text.
		assertEquals("3,3,0,1,data/news.txt;done", EntryTest.got().replace(".0", ""));
		assertEquals("new", new String(Files.readAllBytes(file("data/news.txt").toPath())));
		// same.txt already has a matching hash and the "../outside.txt" entry is never requested,
		// so only news.txt is downloaded.
		assertEquals(List.of("/update", "/manifest", "/files/data/news.txt"), asked);
	}

	/** A manifest without its file list is an error the script is told of, not a wait without end. */
	@Test
	public void malformedManifestIsReported() throws Exception {
		String base = listen();
		serve("/update", base + "/manifest");
		serve("/manifest", "no list");
		server.start();
		update(base);
		assertTrue(EntryTest.got(), EntryTest.got().startsWith("error "));
	}
}
