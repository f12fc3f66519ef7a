/*
 * Wraps a SHA-224 MessageDigest, which yields 28 bytes. If no default provider offers it,
 * ServiceUtil is asked for the same name from the SUN provider.
 */
package io.github.evlato.crypt.digest.sha;

import io.github.evlato.crypt.digest.Digest;
import io.github.evlato.crypt.util.ServiceUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA224 extends Digest {

	private MessageDigest sha224;
	
	public SHA224() {
		try {
			sha224 = MessageDigest.getInstance("SHA-224");
		} catch (NoSuchAlgorithmException e) {
			sha224 = ServiceUtil.getDigest("SHA-224", "SUN");
		}
	}
	
	@Override
	public MessageDigest getMessageDigest() {
		return sha224;
	}

	@Override
	public void setMessageDigest(MessageDigest messageDigest) {
		sha224 = messageDigest;
	}
}
