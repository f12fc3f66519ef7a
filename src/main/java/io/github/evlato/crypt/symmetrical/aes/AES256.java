/*
 * Wraps an AES cipher for 256-bit keys. Constructors given padding, mode and provider request
 * AES_256, and the others inherit CBC without padding; those also given a key, mode and IV
 * initialize immediately. Data passes through update and finishes with doFinal. genSecretKey
 * derives a 32-byte key from a SHA-256 digest.
 */
package io.github.evlato.crypt.symmetrical.aes;

import io.github.evlato.crypt.digest.sha.SHA256;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES256 extends AES {

	/**
	 * Copies the cipher built by the superclass constructor and shadows it, and every method here
	 * uses this copy.
	 */
	public Cipher cipher = super.cipher;
	
	public AES256(String padding, String algorithmMode, String provider, SecretKey key, int type, IvParameterSpec iv)
			throws NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException, 
			InvalidKeyException, InvalidAlgorithmParameterException {
		
		super("AES_256", padding, algorithmMode, provider);
		init(key, type, iv);
	}
	
	public AES256(SecretKey key, int type, IvParameterSpec iv) 
			throws NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException, 
			InvalidKeyException, InvalidAlgorithmParameterException {
		
		// The implicit superclass call has already chosen AES/CBC/NoPadding, so the total input
		// must fill whole 16-byte blocks.
		init(key, type, iv);
	}
	
	public AES256(String padding, String algorithmMode, String provider) 
			throws NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException {

		super("AES_256", padding, algorithmMode, provider);
	}
	
	public AES256() 
			throws NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException {
		
	}
	
	@Override
	public void init(SecretKey key, int type, IvParameterSpec iv) throws InvalidKeyException, InvalidAlgorithmParameterException {
		
		cipher.init(type, key, iv);
	}
	
	public byte[] doFinal() throws IllegalBlockSizeException, BadPaddingException {
		
		// Completes the operation and resets the cipher to its last initialized state, so it can
		// run again with the same key and IV.
		return cipher.doFinal();
	}
	
	public byte[] update(byte[] bytes) {
		
		return update(bytes, 0, bytes.length);
	}
	
	public byte[] update(byte[] bytes, int offset, int length) {
		
		// Returns null when the input is too short to complete a block.
		return cipher.update(bytes, offset, length);
	}
	
	public static SecretKey genSecretKey(byte[] bytes) {
		
		return new SecretKeySpec(digest(bytes), "AES");
	}
    
    private static byte[] digest(byte[] dataToHash) {
    	
        // SHA-256 yields 32 bytes, exactly a 256-bit AES key, whatever the input length.
        return new SHA256().getMessageDigest().digest(dataToHash);
    }
}
