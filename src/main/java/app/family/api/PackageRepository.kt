/*
 * Declares the suspend operations the family-package use cases delegate to: lookups of packages,
 * plans, quotas and banners, eligibility and sub-member checks, and the family start and address
 * steps.
 */
package app.family.api

import com.sysabex.model.AudioBookQuotaDetail
import com.sysabex.model.FamilyStartResponse
import com.sysabex.model.MultiPlanDetail
import com.sysabex.model.OfferedPackageInfo
import com.sysabex.model.PackageAvailability
import com.sysabex.model.PremiumBanners

interface PackageRepository {
    suspend fun getPackageAvailability(packageId: String): PackageAvailability
    suspend fun getPackageName(packageId: String): String
    suspend fun getPackageGroups(key: String): List<List<Any?>>
    suspend fun getMultiPlanDetail(type: String): MultiPlanDetail
    suspend fun getOfferedPackage(): OfferedPackageInfo
    /**
     * Takes the sub-member id as a Long, whereas kickSubMember takes it as a String.
     */
    suspend fun checkSubMember(subMemberId: Long, type: String): Boolean
    suspend fun checkEligibility(birthDate: String, type: String, email: String, token: String): Boolean
    /**
     * Of the family calls, only this and checkEligibility take a token.
     */
    suspend fun validateFamilyAddress(birthDate: String, type: String, email: String, address: List<Any>?, token: String): Boolean
    /**
     * Returns a nullable response; the address-free variant below takes the same fields minus the
     * address.
     */
    suspend fun startFamily(birthDate: String, type: String, email: String, address: List<Any>?): FamilyStartResponse?
    suspend fun startFamilyWithoutAddress(birthDate: String, type: String, email: String): FamilyStartResponse?
    suspend fun confirmAddress(address: List<Any>?): Boolean
    suspend fun saveAddress(address: List<Any>?): Boolean
    suspend fun getAudioBookQuota(type: String): AudioBookQuotaDetail?
    suspend fun getPremiumBanners(type: String): PremiumBanners?
    suspend fun kickSubMember(subMemberId: String): Boolean
}
