/*
 * Holds contents, payment_status and ammount as strings behind plain getters and setters, with no
 * parsing or checks.
 */
package com.brinoren.POJO;

public class PojoMemberShipData {


    private String contents;
    private String payment_status;
    /**
     * Kept as text, so any arithmetic or currency formatting needs parsing by the caller.
     */
    private String ammount;

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public String getAmmount() {
        return ammount;
    }

    public void setAmmount(String ammount) {
        this.ammount = ammount;
    }
}
