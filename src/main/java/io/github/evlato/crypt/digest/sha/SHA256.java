/*
 * Holds one SHA-256 MessageDigest for the Digest base class. The constructor takes it from the
 * default providers and, only when they throw NoSuchAlgorithmException, from the SUN provider
 * through ServiceUtil; the setter replaces it.
 */
package io.github.evlato.crypt.digest.sha;

import io.github.evlato.crypt.digest.Digest;
import io.github.evlato.crypt.util.ServiceUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA256 extends Digest {

	private MessageDigest sha256;
	
	public SHA256() {
		try {
			sha256 = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
			sha256 = ServiceUtil.getDigest("SHA-256", "SUN");
		}
	}
	
	@Override
	public MessageDigest getMessageDigest() {
		return sha256;
	}

	@Override
	public void setMessageDigest(MessageDigest messageDigest) {
		sha256 = messageDigest;
	}
}
