/*
 * A reply with one membershipdetails object, alongside status and message.
 */
package com.brinoren.POJO;

public class PojoMemberShip extends PojoStatus {
    private PojoMemberShipData membershipdetails;

    public PojoMemberShipData getMembershipdetails() {
        return membershipdetails;
    }
}
