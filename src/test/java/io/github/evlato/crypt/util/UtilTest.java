/*
 * Exercises the util helpers: ObjectSaver saving and loading, both plain and through Cipher
 * objects; Reflection on this class's private members and on the caller; and the stream, file and
 * array-copy helpers.
 */
package io.github.evlato.crypt.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class UtilTest {

	/**
	 * Private members, reached only through Reflection below.
	 */
	private String secret = "hidden";

	private String greet(final String name) {
		return "hello " + name;
	}

	@Test
	public void objectSaverRoundTrips() throws Exception {
		final ArrayList<String> object = new ArrayList<>(Arrays.asList("a", "b"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ObjectSaver.saveToStream(object, out);
		assertEquals(object, ObjectSaver.loadFromStream(new ByteArrayInputStream(out.toByteArray())));

		final SecretKeySpec key = new SecretKeySpec(new byte[16], "AES");
		final IvParameterSpec iv = new IvParameterSpec(new byte[16]);
		final Cipher encrypt = Cipher.getInstance("AES/CBC/PKCS5Padding");
		encrypt.init(Cipher.ENCRYPT_MODE, key, iv);
		out = new ByteArrayOutputStream();
		ObjectSaver.saveEncryptedToStream(object, encrypt, out);
		final Cipher decrypt = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// A separate Cipher in DECRYPT_MODE with the same key and IV, since the encrypting one
		// cannot decrypt.
		decrypt.init(Cipher.DECRYPT_MODE, key, iv);
		assertEquals(object, ObjectSaver.loadEncryptedFromStream(decrypt, new ByteArrayInputStream(out.toByteArray())));
	}

	@Test
	public void reflectionReachesPrivateMembersAndTheCaller() throws Exception {
		// The arguments are the declaring class, member name, target object, parameter types and
		// argument values.
		assertEquals("hello you", Reflection.invoke(UtilTest.class, "greet", this, new Class<?>[] { String.class }, new Object[] { "you" }));
		Reflection.set(UtilTest.class, "secret", this, "changed");
		assertEquals("changed", Reflection.get(UtilTest.class, "secret", this));
		// getCallerClass must give the class that called it, here UtilTest.
		assertSame(UtilTest.class, Reflection.getCallerClass());
	}

	@Test
	public void streamAndArrayHelpers(@TempDir final Path dir) throws Exception {
		final byte[] data = "stream data".getBytes(StandardCharsets.UTF_8);
		final ByteArrayOutputStream copy = Streams.OutputStreams.byteOutputStream();
		StreamUtil.copyAll(Streams.InputStreams.getInputstreamFromBytes(data), copy, true);
		assertArrayEquals(data, copy.toByteArray());

		final File file = dir.resolve("data").toFile();
		// try-with-resources closes the file stream, so the bytes are on disk before getBytes
		// reads them.
		try (OutputStream out = Streams.OutputStreams.getFileOutput(file)) {
			out.write(data);
		}
		assertArrayEquals(data, StreamUtil.getBytes(file));

		final byte[] cut = new byte[4];
		// In stream data, the bytes at 7, 8, 9 and 10 spell data, so cutCopy copies from the start
		// index up to but not including 11, filling all four bytes of cut.
		ArrayUtil.cutCopy(data, cut, 7, 11);
		assertArrayEquals("data".getBytes(StandardCharsets.UTF_8), cut);
	}
}
