/*
 * Callback interface that passes one PojoUserFilter object to a listener.
 */
package com.brinoren.UTILS;

import com.brinoren.POJO.PojoUserFilter;

public interface CallbackUserFilter {
    void filter(PojoUserFilter data);
}
