/*
 * Callback interface that passes one string value with a selected flag.
 */
package com.brinoren.UTILS;

public interface SingleCallback {
    void callback(String value, boolean isSelect);
}
