package com.sysabex.dssgate.client.model;

/**
 * Languages of the gateway's texts; the lower-case name prefixes the text keys ("tr.common.ok").
 */
public enum DGLanguage {
    TR
}
