/*
 * Pairs an object with its runtime class, so package code can find methods on clazz and call them
 * on target through invoke. A null target fails at construction.
 */
package com.evmeRia.reflect;

import java.lang.reflect.Method;

/**
 * An object whose declared methods are called through MethodInvoker.
 */
public class ReflectTarget {
    final Object target;
    final Class clazz;

    public ReflectTarget(Object target) {
        this.target = target;
        this.clazz = target.getClass();
    }

    /**
     * Checked failures come wrapped in ReflectException; runtime exceptions pass through.
     */
    Object invoke(Method method, Object... args) {
        try {
            // setAccessible lets private methods run; an exception from the called method arrives
            // as a checked InvocationTargetException and so is wrapped as well.
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new ReflectException(ex);
        }
    }
}
