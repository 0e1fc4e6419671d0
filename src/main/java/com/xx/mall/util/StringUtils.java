/*
 * Null-tolerant string tests: emptiness, content equality and email format.
 */
package com.xx.mall.util;

import java.util.regex.Pattern;

/**
 * String checks used across the screens.
 */
public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        // The same reference, including two nulls, counts as equal. Otherwise the contents are
        // compared through toString.
        if (a == b) {
            return true;
        }
        return a != null && b != null && a.toString().equals(b.toString());
    }

    public static boolean isEmail(CharSequence s) {
        return !isEmpty(s) && EMAIL.matcher(s).matches();
    }
}
