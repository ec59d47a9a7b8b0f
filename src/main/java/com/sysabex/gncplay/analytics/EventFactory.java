/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.sysabex.gncplay.analytics;

public class EventFactory {}
