// Stand-in for the Daum Ad@m publisher SDK (net.daum.adam.common.util): finds and calls methods by reflection.
package net.daum.adam.common.util;

import java.lang.reflect.Method;

public class ReflectionUtil {

	/** The public method of that name and parameter types, or null when there is none. */
	public static Method findMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
		try {
			return clazz.getMethod(name, parameterTypes);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	public static Object invokeMethod(Object target, Method method, Object... args) throws Exception {
		return method.invoke(target, args);
	}
}
