/*
 * Writes one object to a stream with Java serialization or reads one back; each call wraps the
 * caller's stream and closes it when done.
 */
package io.github.evlato.mc_api.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * A utility class for streaming Serialization and Deserialization
 */
public class StreamSerializer {

	public static <T> void serialize(final T obj, final OutputStream outputStream) throws IOException {
		final ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
		objectOutputStream.writeObject(obj);
		objectOutputStream.flush();
		// Closing the object stream also closes the caller's stream.
		objectOutputStream.close();
	}

	public static <T> T deserialize(final InputStream inputStream)
			throws ClassCastException, IOException, ReflectiveOperationException {
		final ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
		// Unchecked cast; a type mismatch surfaces at the caller.
		final T obj = (T) objectInputStream.readObject();

		objectInputStream.close();
		return obj;
	}

}
