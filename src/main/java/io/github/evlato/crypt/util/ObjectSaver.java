/*
 * Writes a Serializable object to a stream with Java serialization, optionally through a Cipher,
 * and reads one back the same way. Each method builds its stream chain on the given stream and
 * closes the chain before returning, so the caller's stream is closed too and cannot be reused.
 */
package io.github.evlato.crypt.util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

public class ObjectSaver {
	public static <T extends Serializable> void saveToStream(final T object, final OutputStream output) throws IOException {
		final ObjectOutputStream oos = new ObjectOutputStream(output);
		
		oos.writeObject(object);
		
		oos.close();
	}
	public static <T extends Serializable> void saveEncryptedToStream(final T object, final Cipher cipher, final OutputStream stream) throws IOException {
		final CipherOutputStream cos = new CipherOutputStream(stream, cipher);
		final ObjectOutputStream oos = new ObjectOutputStream(cos);
		
		oos.writeObject(object);
		
		// An int 0 follows the object in the encrypted form; the loader reads only the object and
		// never this trailing value.
		oos.writeInt(0);
		
		oos.close();
		cos.close();
	}
	public static <T extends Serializable> T loadFromStream(final InputStream is) throws IOException, ClassNotFoundException {
		final ObjectInputStream in = new ObjectInputStream(is);
		try {
			@SuppressWarnings("unchecked")
			final T object = (T) in.readObject();
			return object;
		}finally {
			in.close();
		}
	}
	public static <T extends Serializable> T loadEncryptedFromStream(final Cipher cipher, final InputStream is) throws IOException, ClassNotFoundException {
		final CipherInputStream cis = new CipherInputStream(is, cipher);
		// Buffering sits between the object reader and the cipher stream, which decrypts as bytes
		// are pulled from it.
		final BufferedInputStream stream = new BufferedInputStream(cis);
		final ObjectInputStream ois = new ObjectInputStream(stream);
		try {
			@SuppressWarnings("unchecked")
			final T object = (T) ois.readObject();
			return object;
		}finally {
			ois.close();
			stream.close();
			cis.close();
		}
	}
}
