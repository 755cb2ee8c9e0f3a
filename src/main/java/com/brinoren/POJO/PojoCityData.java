package com.brinoren.POJO;

/**
 * One city of the server's list: its id and its name.
 */
public class PojoCityData {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
