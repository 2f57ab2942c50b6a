package com.telbeza.testzapp.repository.utils;

/**
 * Argument checks of the title repository; a failed check throws IllegalArgumentException.
 */
public class ParameterVerifier {

    public static void verifyNotNull(Object value, String message) {
        if (value == null)
            throw new IllegalArgumentException(message);
    }

    public static void verifyNonEmptyString(String value, String message) {
        // An empty string fails like null does. A string of only spaces passes.
        if (value == null || value.isEmpty())
            throw new IllegalArgumentException(message);
    }
}
