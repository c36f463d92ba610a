package com.zenrivio.android.security;

import java.lang.reflect.Method;

/**
 * Calls a method named by AREStrings through reflection.
 */
public final class AREReflect {
    private AREReflect() {
    }

    /**
     * Invokes the method methodName of the class className on receiver (null for a static
     * method) with args. Without parameterTypes, the arguments' own classes select the method.
     */
    public static Object invokeMethod(AREString className, AREString methodName, Object receiver,
                                      Class<?>[] parameterTypes, Object... args) throws Exception {
        Class<?> clazz = Class.forName(className.toString());
        Class<?>[] types = parameterTypes;
        if (types == null) {
            types = new Class<?>[args.length];
            for (int i = 0; i < args.length; i++) {
                types[i] = args[i] == null ? Object.class : args[i].getClass();
            }
        }
        Method method = clazz.getDeclaredMethod(methodName.toString(), types);
        method.setAccessible(true);
        return method.invoke(receiver, args);
    }
}
