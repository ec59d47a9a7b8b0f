package com.sysabex.model.base;

/**
 * Common base of the plain server models (User, OfflineFeed, UserRadio, UserRight). It declares no
 * members.
 */
public abstract class BaseModel {
}
