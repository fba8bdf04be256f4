/*
 * A checked exception that carries only a message string.
 */
package com.lannodex.core.exception;

public class LannoDexException extends Exception {
    public LannoDexException(String message) {
        super(message);
    }
}
