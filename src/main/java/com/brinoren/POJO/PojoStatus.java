package com.brinoren.POJO;

/**
 * The reply most endpoints give: a status ("success" or another word) and a message for the
 * user. The other replies extend it with their own data.
 */
public class PojoStatus {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
