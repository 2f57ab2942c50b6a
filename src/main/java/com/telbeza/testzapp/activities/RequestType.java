package com.telbeza.testzapp.activities;

/**
 * How the title was obtained; compared by value with BaseActivity's purchase type.
 */
public enum RequestType {
    /**
     * The value string is what is compared with BaseActivity's purchase type, so changing it
     * breaks that match.
     */
    VOUCHER_BASED("voucher_based");

    public final String value;

    RequestType(String value) {
        this.value = value;
    }
}
