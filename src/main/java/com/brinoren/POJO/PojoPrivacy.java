/*
 * A reply with one PojoPrivacyData object under userdetails, alongside status and message.
 */
package com.brinoren.POJO;

public class PojoPrivacy extends PojoStatus {
    private PojoPrivacyData userdetails;

    public PojoPrivacyData getUserdetails() {
        return userdetails;
    }
}
