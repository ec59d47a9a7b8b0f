/*
 * An ArrayList of Closeable items whose clear() closes every item before emptying the list,
 * ignoring any IOException from close. Other removal methods are inherited unchanged and do not
 * close anything.
 */
package com.sysabex.gncplay.util;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;

public class CloseableList<E extends Closeable> extends ArrayList<E> {

    @Override
    public void clear() {
        for (int i = 0; i < this.size(); i++) {
            try {
                Closeable item = this.get(i);
                item.close();
            } catch (IOException ioe) {
                // do nothing
            }
        }
        super.clear();
    }
}
