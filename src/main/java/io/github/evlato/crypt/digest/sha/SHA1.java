/*
 * Wraps a SHA-1 MessageDigest from the default providers. Only when that name is unavailable does
 * it fall back to ServiceUtil, asking the SUN provider for "SHA1".
 */
package io.github.evlato.crypt.digest.sha;

import io.github.evlato.crypt.digest.Digest;
import io.github.evlato.crypt.util.ServiceUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA1 extends Digest {

	private MessageDigest sha1;
	
	public SHA1() {
		
		try {
			sha1 = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			sha1 = ServiceUtil.getDigest("SHA1", "SUN");
		}
	}
	
	@Override
	public MessageDigest getMessageDigest() {
		return sha1;
	}

	@Override
	public void setMessageDigest(MessageDigest messageDigest) {
		sha1 = messageDigest;
	}
}
