/*
 * A reply with the list of states under state_list, alongside status and message.
 */
package com.brinoren.POJO;

import java.util.List;

public class PojoState extends PojoStatus {
    private List<PojoStateData> state_list;

    public List<PojoStateData> getState_list() {
        return state_list;
    }
}
