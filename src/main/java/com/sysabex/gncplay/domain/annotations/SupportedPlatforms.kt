/*
 * Marker annotation with no members, stored in bytecode but not readable by reflection.
 */
package com.sysabex.gncplay.domain.annotations

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
annotation class SupportedPlatforms()
