/*
 * Feeds Downloader an in-memory URL whose stream records its own close. download and
 * downloadFromPosition(0) must each copy the whole content to a file, and after the first run the
 * source stream must be closed.
 */
package io.github.evlato.mc_api.common.file;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class DownloaderTest {

	@Test
	public void downloadsTheWholeFile(@TempDir final Path dir) throws Exception {
		final byte[] data = "downloaded content".getBytes(StandardCharsets.UTF_8);
		// A one-element array, so the anonymous stream can set the flag.
		final boolean[] closed = { false };
		// A custom URLStreamHandler answers the memory: URL with no network; connect does nothing,
		// and each getInputStream gives a fresh stream over data.
		final URL url = new URL(null, "memory:source", new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(final URL u) {
				return new URLConnection(u) {
					@Override
					public void connect() {
					}

					@Override
					public InputStream getInputStream() {
						return new ByteArrayInputStream(data) {
							@Override
							public void close() {
								closed[0] = true;
							}
						};
					}
				};
			}
		});
		try (Downloader downloader = new Downloader(url, dir.resolve("whole").toFile())) {
			downloader.download();
		}
		assertArrayEquals(data, Files.readAllBytes(dir.resolve("whole")));
		// Checked after the try block, so the close may come from download or from the
		// Downloader's own close.
		assertTrue(closed[0]);
		try (Downloader downloader = new Downloader(url, dir.resolve("fromStart").toFile())) {
			downloader.downloadFromPosition(0);
		}
		assertArrayEquals(data, Files.readAllBytes(dir.resolve("fromStart")));
	}
}
