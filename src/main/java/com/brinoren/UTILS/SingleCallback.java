package com.brinoren.UTILS;

public interface SingleCallback {
    void callback(String countryCode, boolean isSelect);
}
