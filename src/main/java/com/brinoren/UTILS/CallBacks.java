/*
 * Callback interface that delivers a list of PojoAllUserData to a listener.
 */
package com.brinoren.UTILS;

import com.brinoren.POJO.PojoAllUserData;

import java.util.List;

public interface CallBacks {
    void userData(List<PojoAllUserData> data);
}
