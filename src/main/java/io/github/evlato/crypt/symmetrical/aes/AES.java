/*
 * Base for the AES wrappers, holding the Cipher that subclasses key through init.
 */
package io.github.evlato.crypt.symmetrical.aes;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public abstract class AES {

	protected Cipher cipher;
	
	public AES(String type, String padding, String mode, String provider) 
			throws NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException {
		
		// The transformation is built as type/mode/padding, so mode comes before padding even
		// though the parameters list padding first.
		cipher = Cipher.getInstance(type + "/" + mode + "/" + padding, provider);
	}
	
	protected AES() 
			throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
		
		// Used when a subclass passes no settings: CBC without padding from the default providers,
		// so the data must fill whole 16-byte blocks.
		cipher = Cipher.getInstance("AES/CBC/NoPadding");
	}
	
	public abstract void init(SecretKey key, int type, IvParameterSpec iv) 
			throws InvalidKeyException, InvalidAlgorithmParameterException;
}
