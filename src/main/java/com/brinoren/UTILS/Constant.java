/*
 * Holds shared names as mutable static strings; DBHelper reads TABLE_USER for its table name.
 */
package com.brinoren.UTILS;

public class Constant {
    public static String TABLE_USER = "USER";
    public static String KEY_NAME = "";
    public static String KEY_ID = "";
}
