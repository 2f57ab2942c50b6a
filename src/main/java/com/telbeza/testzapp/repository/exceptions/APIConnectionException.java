package com.telbeza.testzapp.repository.exceptions;

/**
 * Thrown when connecting to or disconnecting from the title service is not possible.
 */
public class APIConnectionException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare it.
     */
    public APIConnectionException(String message) {
        super(message);
    }
}
