/*
 * Abstract holder exposing a replaceable MessageDigest through a getter and setter.
 */
package io.github.evlato.crypt.digest;

import java.security.MessageDigest;

public abstract class Digest {

	public abstract MessageDigest getMessageDigest();
	
	public abstract void setMessageDigest(MessageDigest messageDigest);
}
