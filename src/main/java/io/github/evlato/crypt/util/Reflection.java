/*
 * Reads, writes and invokes declared members by name through reflection, lifting access checks
 * first so private members work, and finds the class of a method's caller from the current stack
 * trace.
 */
package io.github.evlato.crypt.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Reflection {

	public static Object invoke(final Class<?> clazz, final String method, final Object instance, final Class<?>[] types, final Object[] vars) throws ReflectiveOperationException {
		// getDeclaredMethod and getDeclaredField search only the given class, not its supertypes,
		// so inherited members must be looked up on their declaring class.
		final Method m = clazz.getDeclaredMethod(method, types);
		m.setAccessible(true);
		return m.invoke(instance, vars);
	}
	public static Object get(final Class<?> clazz, final String fieldName, final Object instance) throws ReflectiveOperationException {
		final Field field = clazz.getDeclaredField(fieldName);
		field.setAccessible(true);
		return field.get(instance);
	}
	public static void set(final Class<?> clazz, final String fieldName, final Object instance, final Object value) throws ReflectiveOperationException {
		final Field field = clazz.getDeclaredField(fieldName);
		field.setAccessible(true);
		field.set(instance, value);
	}
	public static Class<?> getCallerClass() {
		try {
			final StackTraceElement[] stes = Thread.currentThread().getStackTrace();
			// Index 0 is getStackTrace, 1 is this method, and 2 is the frame that called it.
			final StackTraceElement ste = stes[2];
			return Class.forName(ste.getClassName());
		}catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}catch (NullPointerException npe) {
			throw new RuntimeException("Thread \"" + Thread.currentThread().getName() + "\" is in a special state", npe);
		}
	}
}
