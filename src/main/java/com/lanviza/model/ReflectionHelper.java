package com.lanviza.model;

import java.lang.reflect.Method;

/**
 * Finds a method by name alone (the first one declared with that name), made accessible.
 */
public class ReflectionHelper {
    public static Method getMethod(Class<?> type, String name) throws NoSuchMethodException {
        for (Method method : type.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method;
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }
}
