/*
 * Array list of Closeable items whose clear() closes each item before emptying the list.
 */
package com.sysabex.gncplay.util;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;

public class ClosableArrayList<E extends Closeable> extends ArrayList<E> {

    @Override
    public void clear() {
        int size = this.size();
        for (int i = 0; i < size; ++i) {
            // An IOException is ignored so the remaining items still close.
            try {
                this.get(i).close();
            } catch (IOException ignored) {
            }
        }

        super.clear();
    }
}
