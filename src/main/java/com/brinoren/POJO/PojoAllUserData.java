package com.brinoren.POJO;

/**
 * One member of a list reply. It is the same record as the logged-in member's, so it adds
 * nothing to PojoLoginUser.
 */
public class PojoAllUserData extends PojoLoginUser {
}
