package com.zenrivio.android.utils;

import java.lang.reflect.Method;

/** Calls methods that are not public API by name. */
public final class Reflection {
    private Reflection() {
    }

    /**
     * Calls the first method of the target's class (or a superclass) with this name and as many
     * parameters as args holds (null: none), making it accessible if needed.
     */
    public static Object invokeMethod(Object target, String name, Object[] args) throws Exception {
        int count = args == null ? 0 : args.length;
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == count) {
                    method.setAccessible(true);
                    return method.invoke(target, args);
                }
            }
        }
        throw new NoSuchMethodException(target.getClass().getName() + "." + name);
    }
}
