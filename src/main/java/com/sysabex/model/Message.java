package com.sysabex.model;

/**
 * A notification of the user (user/notifications). No caller reads its fields yet.
 */
public class Message {
}
