package me.shedaniel.autoconfig.util;

import java.lang.reflect.Field;

/** Stand-in for AutoConfig's reflection helpers, which fail unchecked. */
public final class Utils {
    public static <T> T constructUnsafely(Class<T> type) {
        try {
            // Only a public no-argument constructor works here, unlike AutoConfig, which makes the
            // declared one accessible.
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The field's value in obj, or defaultValue if null. */
    @SuppressWarnings("unchecked")
    public static <V> V getUnsafely(Field field, Object obj, V defaultValue) {
        try {
            V value = (V) field.get(obj);
            return value == null ? defaultValue : value;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static void setUnsafely(Field field, Object obj, Object value) {
        try {
            field.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
