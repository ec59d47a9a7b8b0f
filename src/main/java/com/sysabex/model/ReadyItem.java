/*
 * Declares an empty ReadyItem class with no fields or methods.
 */
package com.sysabex.model;

public class ReadyItem {

}
