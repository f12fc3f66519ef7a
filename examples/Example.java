/*
 * Runs three calls that need no network, in turn: it prints the SHA-256 of a 16-byte text as hex,
 * encrypts and decrypts that text with AES256 under a key made from a passphrase, using one IV for
 * both directions, and prints CMath.factorial(20).
 */
import io.github.evlato.crypt.digest.sha.SHA256;
import io.github.evlato.crypt.symmetrical.aes.AES256;
import io.github.evlato.mc_api.common.math.CMath;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * A few calls of the library that need no network
 */
public class Example {

	public static void main(final String[] args) throws Exception {
		final byte[] text = "Hello, world!!!!".getBytes(StandardCharsets.UTF_8);
		final byte[] hash = new SHA256().getMessageDigest().digest(text);
		// The sign argument 1 keeps the hash positive, and %064x pads with leading zeros, so every
		// 32-byte hash prints as exactly 64 digits.
		System.out.println("SHA-256: " + String.format("%064x", new BigInteger(1, hash)));

		final SecretKey key = AES256.genSecretKey("passphrase".getBytes(StandardCharsets.UTF_8));
		final IvParameterSpec iv = new IvParameterSpec(new byte[16]);
		final byte[] encrypted = new AES256(key, Cipher.ENCRYPT_MODE, iv).update(text);
		final byte[] decrypted = new AES256(key, Cipher.DECRYPT_MODE, iv).update(encrypted);
		System.out.println("AES-256: " + new String(decrypted, StandardCharsets.UTF_8));

		System.out.println("20! = " + CMath.factorial(20));
	}

}
