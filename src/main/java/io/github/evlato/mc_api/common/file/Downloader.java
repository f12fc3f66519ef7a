package io.github.evlato.mc_api.common.file;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;

/**
 * A utility to download any File
 */
public class Downloader implements Closeable {

	private ReadableByteChannel readableByteChannel;
	private FileOutputStream fileOutputStream;

	public Downloader(final URL url, final File targetFile) throws IOException {
		this.readableByteChannel = Channels.newChannel(url.openStream());
		try {
			this.fileOutputStream = new FileOutputStream(targetFile);
		} catch (final IOException e) {
			this.readableByteChannel.close();
			throw e;
		}
	}

	/**
	 * Downloads the whole file
	 * 
	 * @throws IOException
	 */
	public void download() throws IOException {
		this.fileOutputStream.getChannel().transferFrom(this.readableByteChannel, 0, Long.MAX_VALUE);
	}

	/**
	 * Download the file from a position to resume download
	 * 
	 * @param position
	 * @throws IOException
	 */
	public void downloadFromPosition(final long position) throws IOException {
		this.fileOutputStream.getChannel().transferFrom(this.readableByteChannel, position, Long.MAX_VALUE);
	}

	@Override
	public void close() throws IOException {
		this.fileOutputStream.close();
		this.readableByteChannel.close();
	}

}
