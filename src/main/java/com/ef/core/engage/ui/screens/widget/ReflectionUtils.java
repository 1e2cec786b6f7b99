/*
 * Reads and writes a field, or calls a method, by name through reflection, opening private members
 * with setAccessible and logging any failure as a warning instead of throwing.
 */
package com.ef.core.engage.ui.screens.widget;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射机制类库
 */
public class ReflectionUtils {
    private static final String TAG = ReflectionUtils.class.getName();

    /**
     * Looks only at fields declared by className itself, not inherited ones, and instance may be
     * null for a static field. Returns null both on failure and for a field whose value is null.
     */
    public static Object getFieldValue(final Class<?> className, final String fieldName, final Object instance) {
        Object fieldValue = null;
        try {
            Field field = className.getDeclaredField(fieldName);
            field.setAccessible(true);
            fieldValue = field.get(instance);
        } catch (Exception e) {
            Log.w(TAG, Log.getStackTraceString(e));
        }
        return fieldValue;
    }

    public static void setFieldValue(final Class<?> className, final String fieldName, final Object instance, final Object value) {
        try {
            Field field = className.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(instance, value);
        } catch (Exception e) {
            Log.w(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * types must match the declared parameter types exactly. An exception thrown by the called
     * method arrives wrapped and is logged too; null is returned for it, for void methods and for
     * lookup failures.
     */
    public static Object invokeMethod(final Class<?> className, final String methodName, final Class<?>[] types, final Object instance, final Object... args) {
        Object invoke = null;
        try {
            Method method = className.getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            invoke = method.invoke(instance, args);
        } catch (Exception e) {
            Log.w(TAG, Log.getStackTraceString(e));
        }
        return invoke;
    }
}
