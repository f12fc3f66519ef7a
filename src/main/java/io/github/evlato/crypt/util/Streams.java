/*
 * Groups small factory methods for byte-array, file, object and UTF-8 text streams into two nested
 * holder classes, one for input and one for output.
 */
package io.github.evlato.crypt.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public final class Streams {
	public static final Charset UTF_8 = Charset.forName("UTF-8");
	
	public static final class InputStreams {
		public static ByteArrayInputStream getInputstreamFromBytes(final byte[] buffer) {
			return new ByteArrayInputStream(buffer);
		}
		public static FileInputStream getFileInput(final File file) throws IOException {
			return new FileInputStream(file);
		}
		public static ObjectInputStream getOutputOutput(final InputStream in) throws IOException {
			// The ObjectInputStream constructor reads the serialization header at once, so this
			// blocks until the header arrives and throws if it is not valid.
			return new ObjectInputStream(in);
		}
		public static InputStream textInputStream(final String data) {
			// Text is encoded as UTF-8, so a character such as é becomes two bytes.
			return new ByteArrayInputStream(data.getBytes(UTF_8));
		}
	}
	public static final class OutputStreams {
		public static ByteArrayOutputStream byteOutputStream() {
			return new ByteArrayOutputStream();
		}
		public static FileOutputStream getFileOutput(final File file) throws IOException {
			return new FileOutputStream(file);
		}
		public static ObjectOutputStream getObjectOutput(final OutputStream out) throws IOException {
			// The ObjectOutputStream constructor writes the serialization header to out
			// immediately.
			return new ObjectOutputStream(out);
		}
		
	}
}
