/*
 * Checks the digest wrappers against known hashes of abc, ServiceUtil's lookup of a digest by
 * algorithm and provider name, and HmacMD5 against a known MAC, comparing each result as lowercase
 * hex made by hex().
 */
package io.github.evlato.crypt.digest;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.evlato.crypt.digest.mac.HmacMD5;

import io.github.evlato.crypt.digest.sha.SHA1;
import io.github.evlato.crypt.digest.sha.SHA224;
import io.github.evlato.crypt.digest.sha.SHA256;
import io.github.evlato.crypt.util.ServiceUtil;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

public class DigestTest {

	static String hex(final byte[] bytes) {
		// The width is two hex digits per byte, so a 16-byte MD5 gives %032x and a 20-byte SHA-1
		// gives %040x, which keeps any leading zero bytes.
		return String.format("%0" + bytes.length * 2 + "x", new BigInteger(1, bytes));
	}

	private static String digest(final Digest digest) {
		return hex(digest.getMessageDigest().digest("abc".getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void digestsGiveThePublishedValues() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", digest(new MD5()));
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", digest(new SHA1()));
		assertEquals("23097d223405d8228642a477bda255b32aadbce4bda0b3f7e36c9da7", digest(new SHA224()));
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", digest(new SHA256()));
	}

	@Test
	public void serviceUtilWrapsTheProvidersSpi() throws Exception {
		final byte[] input = "The quick brown fox".getBytes(StandardCharsets.UTF_8);
		final MessageDigest digest = ServiceUtil.getDigest("SHA-256", "SUN");
		assertTrue(digest instanceof Delegate);
		// The input goes in as one single byte and then the remaining range, so both update
		// overloads of the Delegate must pass the bytes on in order to match the JDK's SHA-256
		// hash.
		digest.update(input[0]);
		digest.update(input, 1, input.length - 1);
		assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(input), digest.digest());
		// An unknown algorithm must fail with a RuntimeException whose message starts with Service
		// not found.
		final RuntimeException e = assertThrows(RuntimeException.class, () -> ServiceUtil.getDigest("NoSuchDigest", "SUN"));
		assertTrue(e.getMessage().startsWith("Service not found"));
		// Registers a provider for the whole process, and it is never removed. Its MessageDigest
		// and KeyGenerator share the name Same, and getServices returns them in that order. The
		// lookup must still give a digest that hashes like SHA-256.
		Security.addProvider(new Provider("TwoTypes", 1.0, "a digest and a key generator under one name") {
			{
				putService(new Service(this, "MessageDigest", "Same", "sun.security.provider.SHA2$SHA256", null, null));
				putService(new Service(this, "KeyGenerator", "Same", "no.such.KeyGenerator", null, null));
			}

			@Override
			public synchronized Set<Service> getServices() {
				return new LinkedHashSet<>(Arrays.asList(getService("MessageDigest", "Same"), getService("KeyGenerator", "Same")));
			}
		});
		assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(input), ServiceUtil.getDigest("Same", "TwoTypes").digest(input));
	}

	@Test
	public void hmacMD5GivesTheRfc2104Value() throws Exception {
		// The key is sixteen 0x0b bytes; doFinal over Hi There must give the 32-digit hex MAC
		// shown.
		final byte[] key = new byte[16];
		Arrays.fill(key, (byte) 0x0b);
		final HmacMD5 hmac = new HmacMD5();
		hmac.init(new SecretKeySpec(key, "HmacMD5"));
		assertEquals("9294727a3638bb1c13f48ef8158bfc9d", hex(hmac.getMac().doFinal("Hi There".getBytes(StandardCharsets.UTF_8))));
	}
}
