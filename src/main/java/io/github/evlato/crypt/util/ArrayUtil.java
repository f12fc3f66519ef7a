/*
 * Wrappers over System.arraycopy that copy a prefix or a sub-range to the start of another array.
 */
package io.github.evlato.crypt.util;

public class ArrayUtil {
	public static void copyAll(Object from, Object to, int len) {
		System.arraycopy(from, 0, to, 0, len);
	}
	public static void cutCopy(Object arrayFrom, Object arrayTo, int from, int to) {
		System.arraycopy(arrayFrom, from, arrayTo, 0, to - from);
	}
}
