/*
 * Keeps a snapshot of each installed security provider's services, keyed by provider name then
 * algorithm, and serves lookups and digests from it. The static initializer builds the first
 * snapshot, a missed lookup rebuilds it once before throwing, and refreshServices forces a
 * rebuild. Each rebuild publishes a new unmodifiable map through the volatile field, never
 * mutating the old one.
 */
package io.github.evlato.crypt.util;

import io.github.evlato.crypt.digest.Delegate;

import java.security.MessageDigest;
import java.security.MessageDigestSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ServiceUtil {
	private static volatile Map<String, Map<String, Provider.Service>> services;
	
	static {
		recalculateServices();
	}
	
	private static void recalculateServices() {
		final HashMap<String, Map<String, Provider.Service>> s = new HashMap<>();
		
		for (final Provider p : Security.getProviders()) {
			Map<String, Provider.Service> serv = new HashMap<>();
			
			for (final Provider.Service service : p.getServices()) {
				// For an algorithm offered under several types the first is kept, but a
				// MessageDigest replaces it: Cipher X then MessageDigest X keeps the digest.
				if (!serv.containsKey(service.getAlgorithm()) || "MessageDigest".equals(service.getType())) {
					serv.put(service.getAlgorithm(), service);
				}
			}
			
			serv = Collections.unmodifiableMap(serv);
			s.put(p.getName(), serv);
		}
		
		services = Collections.unmodifiableMap(s);
	}
	
	public static Provider.Service lookForService(final String provider, final String algorithm) {
		if (ServiceUtil.checkExist(provider, algorithm)) {
			return services.get(provider).get(algorithm);
		}else {
			throw new RuntimeException("Service not found: " + algorithm + ", Provider: " + provider);
		}
	}
	
	private static boolean checkExist(final String provider, final String name) {
		if (! services.containsKey(provider) || ! services.get(provider).containsKey(name)) {
			recalculateServices();
			if (! services.containsKey(provider) || ! services.get(provider).containsKey(name)) {
				return false;
			}
		}
		return true;
	}
	
	public static void refreshServices() {
		recalculateServices();
	}
	
	public static MessageDigest getDigest(final String algorithm, final String provider) {
		try {
			// An instance that is not already a MessageDigest is cast to MessageDigestSpi and
			// wrapped in Delegate.
			final Object spi = ServiceUtil.lookForService(provider, algorithm).newInstance(null);
			if (spi instanceof MessageDigest) {
				return (MessageDigest) spi;
			}else {
				return new Delegate(algorithm, (MessageDigestSpi) spi);
			}
		}catch (final NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
