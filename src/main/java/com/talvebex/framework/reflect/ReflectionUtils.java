package com.talvebex.framework.reflect;

import java.lang.reflect.Method;

/**
 * Finds methods by name and parameter types, public or not.
 */
public final class ReflectionUtils {
	private ReflectionUtils() {
	}

	/** The method of the target's class or a superclass, or null when none matches. */
	public static Method findMethod(Object target, String name, Class... params) {
		for (Class c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredMethod(name, params);
			} catch (NoSuchMethodException e) {
				// try the superclass
			}
		}
		return null;
	}
}
