/*
 * Wraps an MD5 MessageDigest from the default providers. If that lookup throws any Exception, it
 * falls back to ServiceUtil with the SUN provider.
 */
package io.github.evlato.crypt.digest;

import io.github.evlato.crypt.util.ServiceUtil;

import java.security.MessageDigest;

public class MD5 extends Digest {

	private MessageDigest md5;
	
	public MD5() {
		
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch(Exception e) {
			md5 = ServiceUtil.getDigest("MD5", "SUN");
		}
	}
	
	@Override
	public MessageDigest getMessageDigest() {
		return md5;
	}

	@Override
	public void setMessageDigest(MessageDigest messageDigest) {
		md5 = messageDigest;
	}
}
