package com.brinoren.POJO;

/**
 * One state of the server's list: its id and its name.
 */
public class PojoStateData {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
