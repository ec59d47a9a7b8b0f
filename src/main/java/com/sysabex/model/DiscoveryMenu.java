package com.sysabex.model;

/**
 * One entry of the discovery menu in ApplicationProperties ("kesfetMenu"). No caller reads its
 * fields.
 */
public class DiscoveryMenu {
}
