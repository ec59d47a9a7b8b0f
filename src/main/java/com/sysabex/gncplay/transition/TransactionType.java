/*
 * Lists the two transaction kinds, adding and replacing, with no other data.
 */
package com.sysabex.gncplay.transition;

public enum TransactionType {
    ADD,
    REPLACE,
}
