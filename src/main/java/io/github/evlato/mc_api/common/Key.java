package io.github.evlato.mc_api.common;

import java.io.Serializable;

/**
 * An object used as a key to get the value of the Key in different methods.
 */
public class Key<K, V> implements Serializable {

	private static final long serialVersionUID = 8982722542365483121L;

	public final K K;
	public final V V;

	/**
	 * @param k Key
	 * @param v Value
	 */
	public Key(final K k, final V v) {
		this.K = k;
		this.V = v;
	}

	/**
	 * @param k The new key
	 * @return New key with changed key
	 */
	public Key<K, V> setK(final K k) {
		return new Key<K, V>(k, this.V);
	}

	/**
	 * @param v The new value
	 * @return New key with changed value
	 */
	public Key<K, V> setV(final V v) {
		return new Key<K, V>(this.K, v);
	}

}
