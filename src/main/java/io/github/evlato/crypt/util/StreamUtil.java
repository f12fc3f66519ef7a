/*
 * Copies one stream into another byte by byte and reads a whole file into a byte array.
 */
package io.github.evlato.crypt.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil {
	public static void copyAll(final InputStream from, final OutputStream to, final boolean close) throws IOException {
		int dat;
		
		while ((dat = from.read()) != - 1) {
			to.write(dat);
		}
		
		// Only the source is closed; the destination stays open for the caller to use or close.
		if (close) {
			from.close();
		}
	}
	public static byte[] getBytes(final File file) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		StreamUtil.copyAll(new FileInputStream(file), out, true);
		return out.toByteArray();
	}
}
