/*
 * A reply with the list of cities under city_list, alongside status and message.
 */
package com.brinoren.POJO;

import java.util.List;

public class PojoCity extends PojoStatus {
    private List<PojoCityData> city_list;

    public List<PojoCityData> getCity_list() {
        return city_list;
    }
}
