/*
 * Abstract contract for a replaceable Mac that can be fetched, swapped and initialized with a
 * secret key.
 */
package io.github.evlato.crypt.digest.mac;

import java.security.InvalidKeyException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;

public abstract class MacBase {

	public abstract Mac getMac();
	
	public abstract void setMac(Mac mac);
	
	public abstract void init(SecretKey secretKey) throws InvalidKeyException;
}
