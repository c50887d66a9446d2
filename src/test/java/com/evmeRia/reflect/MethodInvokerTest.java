/*
 * Checks that MethodInvoker finds a method on a ReflectTarget by name and parameter types, calls
 * it even when private, and wraps a failed lookup in ReflectException.
 */
package com.evmeRia.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class MethodInvokerTest {

    static class Greeter {
        /**
         * Private, so the invoker must reach declared non-public methods.
         */
        private String greet(String name, int times) {
            return name + " x" + times;
        }
    }

    @Test
    public void privateDeclaredMethodRunsAndReturns() {
        MethodInvoker greet = new MethodInvoker(new ReflectTarget(new Greeter()), "greet", String.class, int.class);
        assertEquals("Ann x2", greet.invoke("Ann", 2));
    }

    @Test
    public void unknownMethodGivesReflectException() {
        try {
            // The lookup happens in the constructor, so it throws here before any invoke, with the
            // NoSuchMethodException as the cause.
            new MethodInvoker(new ReflectTarget(new Greeter()), "wave", String.class);
            fail();
        } catch (ReflectException ex) {
            assertTrue(ex.getCause() instanceof NoSuchMethodException);
        }
    }
}
