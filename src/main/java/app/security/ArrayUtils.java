/*
 * Treats a null string array and a zero-length one alike as empty.
 */
package app.security;

public class ArrayUtils {

    public static boolean isEmpty(String[] array) {
        return array == null || array.length == 0;
    }
}
