package com.sysabex.dssgate.model;

/**
 * Gateway environment: production or pre-production. BaseUrlProvider picks the host from it.
 */
public enum DGEnv {
    PROD,
    PRP
}
