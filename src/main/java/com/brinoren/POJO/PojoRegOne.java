package com.brinoren.POJO;

/**
 * Reply to account creation: the id that the later registration steps send as register_id.
 */
public class PojoRegOne extends PojoStatus {
    private String register_id;

    public String getRegister_id() {
        return register_id;
    }
}
