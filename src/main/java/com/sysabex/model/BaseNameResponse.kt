/*
 * Holds one non-null name string as an immutable value object.
 */
package com.sysabex.model

data class BaseNameResponse(val name: String)
