/*
 * Adapts a MessageDigestSpi into a MessageDigest under the given algorithm name. Each engine
 * callback forwards to the SPI method with the same name and parameter types through the
 * Reflection helper, because those SPI methods are protected. Checked reflective failures are
 * rethrown as RuntimeException, since the overridden engine methods cannot declare them.
 */
package io.github.evlato.crypt.digest;

import io.github.evlato.crypt.util.Reflection;

import java.security.MessageDigest;
import java.security.MessageDigestSpi;

public class Delegate extends MessageDigest {

	/**
	 * Receives every update, digest and reset call. It is assigned only in the constructor.
	 */
	private MessageDigestSpi spi;
	
	public Delegate(String algorithm, MessageDigestSpi spi) {
		super(algorithm);
		this.spi = spi;
	}
	
	@Override
	protected void engineUpdate(byte input) {
		try {
			Reflection.invoke(
					MessageDigestSpi.class, 
					"engineUpdate", 
					spi, 
					new Class<?>[] { byte.class }, 
					new Object[] { input });
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void engineUpdate(byte[] input, int offset, int len) {
		try {
			Reflection.invoke(
					MessageDigestSpi.class, 
					"engineUpdate", 
					spi, 
					new Class<?>[] { byte[].class, int.class, int.class }, 
					new Object[] { input, offset, len });
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected byte[] engineDigest() {
		try {
			// Reflection hands back an Object, so the SPI's digest bytes are cast back to byte[].
			return (byte[]) Reflection.invoke(
					MessageDigestSpi.class, 
					"engineDigest", 
					spi, 
					new Class<?>[] { }, 
					new Object[] { });
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void engineReset() {
		try {
			Reflection.invoke(
					MessageDigestSpi.class, 
					"engineReset", 
					spi, 
					new Class<?>[] { }, 
					new Object[] { });
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
