/*
 * Holds an HmacMD5 Mac from the SunJCE provider, and a missing algorithm or provider surfaces as
 * RuntimeException.
 */
package io.github.evlato.crypt.digest.mac;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;

public class HmacMD5 extends MacBase {

	private Mac hmac_md5;
	
	public HmacMD5() {
		
		try {
			hmac_md5 = Mac.getInstance("HmacMD5", "SunJCE");
		} catch(GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public Mac getMac() {
		return hmac_md5;
	}

	@Override
	public void setMac(Mac mac) {
		hmac_md5 = mac;
	}

	/**
	 * Keys whichever Mac is current, including one given to setMac. A Mac must be initialized
	 * before it computes anything.
	 */
	@Override
	public void init(SecretKey secretKey) throws InvalidKeyException {
		hmac_md5.init(secretKey);
	}
}
