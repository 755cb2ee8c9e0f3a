/*
 * A reply with a list of member records under user_list, alongside status and message.
 */
package com.brinoren.POJO;

import java.util.List;

public class PojoAllUser extends PojoStatus {
    private List<PojoAllUserData> user_list;

    public List<PojoAllUserData> getUser_list() {
        return user_list;
    }
}
