/*
 * Round-trips a 32-byte text through AES128, AES192 and AES256. Each class is used first with its
 * key-and-IV constructor, then with explicit padding, mode and provider. A last test checks that a
 * key of the wrong size is refused.
 */
package io.github.evlato.crypt.symmetrical.aes;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import org.junit.jupiter.api.Test;

public class AESTest {

	private static final byte[] PASSPHRASE = "passphrase".getBytes(StandardCharsets.UTF_8);
	/**
	 * Exactly 32 bytes, a whole number of 16-byte blocks, which NoPadding requires.
	 */
	private static final byte[] PLAIN = "32 bytes of text, two AES blocks".getBytes(StandardCharsets.UTF_8);
	/**
	 * One shared IV, since CBC decryption must use the IV that encryption used.
	 */
	private static final IvParameterSpec IV = new IvParameterSpec(new byte[16]);

	/**
	 * copyOf makes the result a.length + b.length long with zeros at the end, and arraycopy then
	 * overwrites those zeros with b. For 32 and 0 bytes, the result is just a copy of a.
	 */
	private static byte[] concat(final byte[] a, final byte[] b) {
		final byte[] c = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}

	/**
	 * The ciphertext must be as long as the text, so the default constructors must not add a
	 * padding block either: PKCS5 padding would make 48 bytes of these 32.
	 */
	private static void assertRoundTrip(final byte[] encrypted, final byte[] decrypted) {
		assertEquals(PLAIN.length, encrypted.length);
		assertFalse(Arrays.equals(PLAIN, encrypted));
		assertArrayEquals(PLAIN, decrypted);
	}

	@Test
	public void aes128RoundTrip() throws Exception {
		final SecretKey key = AES128.genSecretKey(PASSPHRASE);
		assertEquals(16, key.getEncoded().length);
		AES128 enc = new AES128(key, Cipher.ENCRYPT_MODE, IV);
		// update and doFinal may split the output between them, so both parts are joined before
		// checking.
		byte[] encrypted = concat(enc.update(PLAIN), enc.doFinal());
		AES128 dec = new AES128(key, Cipher.DECRYPT_MODE, IV);
		assertRoundTrip(encrypted, concat(dec.update(encrypted), dec.doFinal()));
		enc = new AES128("NoPadding", "CBC", "SunJCE", key, Cipher.ENCRYPT_MODE, IV);
		// The explicit form yields the transformation AES_128/CBC/NoPadding, whose name fixes the
		// key size.
		assertEquals("AES_128/CBC/NoPadding", enc.cipher.getAlgorithm());
		encrypted = concat(enc.update(PLAIN), enc.doFinal());
		dec = new AES128("NoPadding", "CBC", "SunJCE", key, Cipher.DECRYPT_MODE, IV);
		assertRoundTrip(encrypted, concat(dec.update(encrypted), dec.doFinal()));
	}

	@Test
	public void aes192RoundTrip() throws Exception {
		// Same steps as AES128, but with a 24-byte key; AES256 below uses a 32-byte key.
		final SecretKey key = AES192.genSecretKey(PASSPHRASE);
		assertEquals(24, key.getEncoded().length);
		AES192 enc = new AES192(key, Cipher.ENCRYPT_MODE, IV);
		byte[] encrypted = concat(enc.update(PLAIN), enc.doFinal());
		AES192 dec = new AES192(key, Cipher.DECRYPT_MODE, IV);
		assertRoundTrip(encrypted, concat(dec.update(encrypted), dec.doFinal()));
		enc = new AES192("NoPadding", "CBC", "SunJCE", key, Cipher.ENCRYPT_MODE, IV);
		assertEquals("AES_192/CBC/NoPadding", enc.cipher.getAlgorithm());
		encrypted = concat(enc.update(PLAIN), enc.doFinal());
		dec = new AES192("NoPadding", "CBC", "SunJCE", key, Cipher.DECRYPT_MODE, IV);
		assertRoundTrip(encrypted, concat(dec.update(encrypted), dec.doFinal()));
	}

	@Test
	public void aes256RoundTrip() throws Exception {
		final SecretKey key = AES256.genSecretKey(PASSPHRASE);
		assertEquals(32, key.getEncoded().length);
		AES256 enc = new AES256(key, Cipher.ENCRYPT_MODE, IV);
		byte[] encrypted = concat(enc.update(PLAIN), enc.doFinal());
		AES256 dec = new AES256(key, Cipher.DECRYPT_MODE, IV);
		assertRoundTrip(encrypted, concat(dec.update(encrypted), dec.doFinal()));
		enc = new AES256("NoPadding", "CBC", "SunJCE", key, Cipher.ENCRYPT_MODE, IV);
		assertEquals("AES_256/CBC/NoPadding", enc.cipher.getAlgorithm());
		encrypted = concat(enc.update(PLAIN), enc.doFinal());
		dec = new AES256("NoPadding", "CBC", "SunJCE", key, Cipher.DECRYPT_MODE, IV);
		assertRoundTrip(encrypted, concat(dec.update(encrypted), dec.doFinal()));
	}

	@Test
	public void keyOfTheWrongSizeIsRefused() {
		// AES_128 accepts only 16-byte keys, so the 32-byte AES256 key must make the constructor
		// itself throw InvalidKeyException.
		assertThrows(InvalidKeyException.class, () -> new AES128("NoPadding", "CBC", "SunJCE", AES256.genSecretKey(PASSPHRASE), Cipher.ENCRYPT_MODE, IV));
	}
}
