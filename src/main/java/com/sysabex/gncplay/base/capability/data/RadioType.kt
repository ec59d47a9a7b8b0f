/*
 * Enumerates radio kinds, each carrying a fixed string prefix value.
 */
package com.sysabex.gncplay.base.capability.data

enum class RadioType(val radioPrefix: String) {
    Unknown(""),
    Premium("premium"),
    ProviderRestricted("restricted"),
    RadioPackage("radioPackage")
}
