/*
 * An unchecked wrapper, so reflective callers need no throws clauses; the original failure stays
 * as the cause.
 */
package com.evmeRia.reflect;

/**
 * Wraps a checked failure of a reflective call.
 */
public class ReflectException extends RuntimeException {

    public ReflectException(Throwable cause) {
        super(cause);
    }
}
