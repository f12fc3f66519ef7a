package io.github.evlato.mc_api.common.file;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class DownloaderTest {

	@Test
	public void downloadsTheWholeFile(@TempDir final Path dir) throws Exception {
		final byte[] data = "downloaded content".getBytes(StandardCharsets.UTF_8);
		final URL url = Files.write(dir.resolve("source"), data).toUri().toURL();
		try (Downloader downloader = new Downloader(url, dir.resolve("whole").toFile())) {
			downloader.download();
		}
		assertArrayEquals(data, Files.readAllBytes(dir.resolve("whole")));
		try (Downloader downloader = new Downloader(url, dir.resolve("fromStart").toFile())) {
			downloader.downloadFromPosition(0);
		}
		assertArrayEquals(data, Files.readAllBytes(dir.resolve("fromStart")));
	}
}
