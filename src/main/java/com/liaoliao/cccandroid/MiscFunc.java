package com.liaoliao.cccandroid;

public class MiscFunc {
    /** Joins the strings with the separator between each two. */
    public static String Concat(String separator, Iterable<String> strings) {
        return String.join(separator, strings);
    }
}
