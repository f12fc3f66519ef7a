package io.github.evlato.mc_api.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;

/**
 * A utility wrapper for Serialization and Deserialization
 */
public class Serializer {

	/**
	 * @param obj The object to serialize
	 * @return The object as byte[]
	 * @throws IOException
	 */
	public static <T> byte[] serialize(final T obj) throws IOException {
		final ByteArrayOutputStream bOutputStream = new ByteArrayOutputStream();
		final ObjectOutputStream objectOutputStream = new ObjectOutputStream(bOutputStream);
		objectOutputStream.writeObject(obj);
		objectOutputStream.flush();
		final byte[] bytes = bOutputStream.toByteArray();

		bOutputStream.close();
		objectOutputStream.close();
		return bytes;
	}

	/**
	 * @param bytes The serialized data
	 * @return The byte[] as object
	 * @throws ClassCastException
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public static <T> T deserialize(final byte[] bytes)
			throws ClassCastException, IOException, ClassNotFoundException {
		final ByteArrayInputStream bInputStream = new ByteArrayInputStream(bytes);
		final ObjectInputStream objectInputStream = new ObjectInputStream(bInputStream);
		final T obj = (T) objectInputStream.readObject();

		bInputStream.close();
		objectInputStream.close();
		return obj;
	}

	/**
	 * @param obj The object to serialize
	 * @return The object as base-64 byte[]
	 * @throws IOException
	 */
	public static <T> byte[] serializeBase64(final T obj) throws IOException {
		return Base64.getEncoder().encode(serialize(obj));
	}

	/**
	 * @param b64 The base-64 encoded serialized data
	 * @return The base-64 byte[] as object
	 * @throws ClassCastException
	 * @throws IOException
	 * @throws ReflectiveOperationException
	 */
	public static <T> T deserializeBase64(final byte[] b64)
			throws ClassCastException, IOException, ReflectiveOperationException {
		final byte[] decoded = Base64.getDecoder().decode(b64);
		return deserialize(decoded);
	}

}
