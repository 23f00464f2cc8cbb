package com.evnetro.project.Utils;

/**
 * Text helpers for English names.
 */
public class WordUtil {

    /**
     * The text with its first letter in upper case; the rest is kept as typed.
     */
    public static String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }
        return Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }
}
