package com.brinoren.POJO;

/**
 * Reply to login, account details, update-profile and the third registration step. user_status
 * "deactive" marks a blocked account.
 */
public class PojoLogin extends PojoStatus {
    private String user_status;
    private PojoLoginUser userdetails;

    public String getUser_status() {
        return user_status;
    }

    public PojoLoginUser getUserdetails() {
        return userdetails;
    }
}
