/*
 * Checks at startup that the core, FCM and HMS SDK modules report the same major.minor.patch
 * version, reading each module's obsalioSdkVersion field by reflection. A module counts as present
 * when its provider class loads. Reflection or parse failures other than a missing class or field
 * set the shared somethingWentWrong flag, and that flag suppresses the incompatibility report
 * entirely. Otherwise a missing or differing version is logged as an error. In an app whose
 * BuildConfig.DEBUG is true, an IllegalStateException is then thrown.
 */
package com.obsalio

object NMVersionChecker {

    /**
     * Only ever set to true, never cleared, so one failed read mutes the report in every later
     * check in this process.
     */
    private var somethingWentWrong: Boolean = false

    private data class SDKVersion(val major: Int, val minor: Int, val patch: Int) {
        fun isSameVersion(other: SDKVersion): Boolean {
            return major == other.major && minor == other.minor && patch == other.patch
        }

        override fun toString(): String {
            return "$major.$minor.$patch"
        }

        companion object {
            fun fromString(version: String): SDKVersion? {
                val parts = version.split(".")
                if (parts.size >= 3) {
                    val major = parts[0].toIntOrNull()
                    val minor = parts[1].toIntOrNull()
                    val patch = parts[2].toIntOrNull()
                    return if (major != null && minor != null && patch != null) {
                        SDKVersion(major, minor, patch)
                    } else {
                        somethingWentWrong = true
                        null
                    }
                } else {
                    somethingWentWrong = true
                    return null
                }
            }
        }
    }

    /**
     * Reads the static obsalioSdkVersion field. A missing class or field means the module is
     * absent, so it gives null without setting the flag.
     */
    private fun getVersionFromBuildConfig(className: String): SDKVersion? = try {
        val versionName = Class.forName(className)
            .getDeclaredField("obsalioSdkVersion")
            .get(null) as? String

        versionName?.let { SDKVersion.fromString(it) }
    } catch (e: ClassNotFoundException) {
        null
    } catch (e: NoSuchFieldException) {
        null
    } catch (t: Throwable) {
        somethingWentWrong = true
        null
    }

    private fun isDebugMode(): Boolean = try {
        // Looks up the host app's BuildConfig by its package name; any failure counts as not
        // debug.
        val buildConfigClass = Class.forName("${NMMainModule.context.packageName}.BuildConfig")
        val field = buildConfigClass.getField("DEBUG")
        field.getBoolean(null)
    } catch (t: Throwable) {
        false
    }

    /**
     * Only a missing class means the module is absent; any other load failure also sets the flag.
     */
    private fun isLibraryPresent(className: String): Boolean = try {
        Class.forName(className)
        true
    } catch (e: ClassNotFoundException) {
        false
    } catch (t: Throwable) {
        somethingWentWrong = true
        false
    }

    fun checkCompatibility() {
        val coreVersion = getVersionFromBuildConfig("com.obsalio.BuildConfig")
        val fcmVersion = getVersionFromBuildConfig("com.obsalio.nmfcm.BuildConfig")
        val hmsVersion = getVersionFromBuildConfig("com.obsalio.nmhms.BuildConfig")

        // Presence and version are checked separately: a present module whose version cannot be
        // read fails the check below.
        val hasFcm = isLibraryPresent("com.obsalio.nmfcm.NMFCMProvider")
        val hasHms = isLibraryPresent("com.obsalio.nmhms.NMHMSProvider")


        coreVersion?.let {
            NMSDKModule.logger.i("Detected nmcore SDK version: $coreVersion")
        }

        if (hasFcm) {
            fcmVersion?.let {
                NMSDKModule.logger.i("Detected nmfcm SDK version: $fcmVersion")
            }
        } else {
            NMSDKModule.logger.i("nmfcm library not present")
        }

        if (hasHms) {
            hmsVersion?.let {
                NMSDKModule.logger.i("Detected nmhms SDK version: $hmsVersion")
            }
        } else {
            NMSDKModule.logger.i("nmhms library not present")
        }

        val coreOk = coreVersion != null
        // An absent module passes. A present one must match core exactly, so fcm 1.2.3 with core
        // 1.2.4 fails, as does any fcm version when core's is unreadable.
        val fcmOk = !hasFcm || (fcmVersion != null && coreVersion != null && fcmVersion.isSameVersion(coreVersion))
        val hmsOk = !hasHms || (hmsVersion != null && coreVersion != null && hmsVersion.isSameVersion(coreVersion))

        val fcmOkWithoutCoreCheck = !hasFcm || fcmVersion != null
        val hmsOkWithoutCoreCheck = !hasHms || hmsVersion != null

        val isCompatible = coreOk && fcmOk && hmsOk && fcmOkWithoutCoreCheck && hmsOkWithoutCoreCheck

        // Errors are reported only when every read went cleanly; once the flag is set, a mismatch
        // passes without a log line.
        if (!somethingWentWrong && !isCompatible) {
            NMSDKModule.logger.e("!!! Incompatible SDK versions detected !!!")
            NMSDKModule.logger.e("All Obsalio SDK modules must have the same version as nmcore: ${coreVersion ?: "unknown"}")

            if (!coreOk) {
                NMSDKModule.logger.e("nmcore: version missing or unreadable")
            }
            if (hasFcm && !fcmOk) {
                NMSDKModule.logger.e("nmfcm: expected ${coreVersion ?: "unknown"}, got ${fcmVersion ?: "unknown"}")
            }
            if (hasHms && !hmsOk) {
                NMSDKModule.logger.e("nmhms: expected ${coreVersion ?: "unknown"}, got ${hmsVersion ?: "unknown"}")
            }

            // Only debug builds of the host app crash here; other builds stop at the log lines
            // above.
            if (isDebugMode()) {
                throw IllegalStateException(
                    "DEBUG CRASH.\nIncompatible Obsalio SDK versions detected. " +
                            "All modules must have the same version (${coreVersion ?: "unknown"}).\n" +
                            "Check logs for details."
                )
            }
        }
    }
}
