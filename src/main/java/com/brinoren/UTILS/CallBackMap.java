/*
 * Callback interface that hands a string-to-string map to a listener.
 */
package com.brinoren.UTILS;

import java.util.Map;

public interface CallBackMap {
    void mapCallback(Map<String, String> checked);
}
