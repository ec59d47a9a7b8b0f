/*
 * Implements PackageRepository by making one request per method on `service`, awaiting it with
 * awaitApiResponse and returning the body through successOrThrow. No state is kept between calls,
 * so the methods can be called in any order. Methods that take addresses first pass them through
 * normalizeWholeNumbers and then wrap them in a request body. The other methods send their
 * arguments as given. Several methods call endpoints whose names differ from their own, so follow
 * the service call, not the method name.
 */
package app.family.api

import app.playlists.awaitApiResponse
import app.repository.ApiRepository
import com.sysabex.api.successOrThrow
import com.sysabex.model.AudioBookQuotaDetail
import com.sysabex.model.DuoJoinBody
import com.sysabex.model.DuoStartBody
import com.sysabex.model.FamilyJoinBody
import com.sysabex.model.FamilyStartBody
import com.sysabex.model.FamilyStartResponse
import com.sysabex.model.KickSubMemberRequest
import com.sysabex.model.LocationBody
import com.sysabex.model.MultiPlanDetail
import com.sysabex.model.OfferedPackageInfo
import com.sysabex.model.PackageAvailability
import com.sysabex.model.PremiumBanners
import com.sysabex.model.UpdateAddressBody

class FamilyPlanRepository : ApiRepository(), PackageRepository {
    /**
     * Wraps the query in a LocationBody for fetchLocationSuggestions and returns the nested
     * untyped lists as received.
     */
    override suspend fun getPackageGroups(query: String): List<List<Any>> =
        awaitApiResponse(service.fetchLocationSuggestions(LocationBody(query))).successOrThrow()

    /**
     * Builds the same UpdateAddressBody as confirmAddress, but posts it to updateFamilyAddress
     * instead of approveFamilyAddress.
     */
    override suspend fun saveAddress(addresses: List<Any>?): Boolean = awaitApiResponse(
        service.updateFamilyAddress(
            UpdateAddressBody(
                normalizeWholeNumbers(addresses)
            )
        )
    ).successOrThrow()

    override suspend fun getPremiumBanners(bannerType: String): PremiumBanners =
        awaitApiResponse(service.getPremiumBanners(bannerType)).successOrThrow()

    override suspend fun startFamily(
        ownerMsisdn: String,
        planCode: String,
        planName: String,
        addresses: List<Any>?
    ): FamilyStartResponse = awaitApiResponse(
        service.startFamilyPlan(
            FamilyStartBody(
                ownerMsisdn,
                planCode,
                planName,
                normalizeWholeNumbers(addresses)
            )
        )
    ).successOrThrow()

    /**
     * Passes the token to generateInvitationUrl and returns the string from that endpoint
     * unchanged.
     */
    override suspend fun getPackageName(token: String): String =
        awaitApiResponse(service.generateInvitationUrl(token)).successOrThrow()

    override suspend fun getPackageAvailability(packageId: String): PackageAvailability =
        awaitApiResponse(service.isPackageAvailable(packageId)).successOrThrow()

    /**
     * Issues a kickSubMember request carrying both the member id and the provider id, and returns
     * its Boolean result.
     */
    override suspend fun checkSubMember(subMemberId: Long, serviceProviderId: String): Boolean =
        awaitApiResponse(
            service.kickSubMember(
                KickSubMemberRequest(
                    subMemberId,
                    serviceProviderId
                )
            )
        ).successOrThrow()

    override suspend fun getOfferedPackage(): OfferedPackageInfo =
        awaitApiResponse(service.getUserListeningPackageInfoV2()).successOrThrow()

    override suspend fun confirmAddress(addresses: List<Any>?): Boolean = awaitApiResponse(
        service.approveFamilyAddress(
            UpdateAddressBody(
                normalizeWholeNumbers(addresses)
            )
        )
    ).successOrThrow()

    override suspend fun getAudioBookQuota(subscriberId: String): AudioBookQuotaDetail =
        awaitApiResponse(service.getAudioBookQuotaDetail(subscriberId)).successOrThrow()

    /**
     * Calls the duo start endpoint with a DuoStartBody, which has no address field, yet returns
     * the same FamilyStartResponse type as startFamily.
     */
    override suspend fun startFamilyWithoutAddress(ownerMsisdn: String, planCode: String, planName: String): FamilyStartResponse =
        awaitApiResponse(
            service.startDuoPlan(
                DuoStartBody(
                    ownerMsisdn,
                    planCode,
                    planName
                )
            )
        ).successOrThrow()

    /**
     * Calls cancelBySubMember with only the provider id, so no member id is sent here.
     */
    override suspend fun kickSubMember(serviceProviderId: String): Boolean =
        awaitApiResponse(service.cancelBySubMember(serviceProviderId)).successOrThrow()

    override suspend fun getMultiPlanDetail(providerId: String): MultiPlanDetail =
        awaitApiResponse(service.getPlanDetail(providerId)).successOrThrow()

    /**
     * Sends a join request to joinFamilyPlan. FamilyJoinBody takes the invitation code before the
     * normalized addresses, which is not the parameter order of this method.
     */
    override suspend fun validateFamilyAddress(
        ownerMsisdn: String,
        planCode: String,
        planName: String,
        addresses: List<Any>?,
        invitationCode: String
    ): Boolean = awaitApiResponse(
        service.joinFamilyPlan(
            FamilyJoinBody(
                ownerMsisdn,
                planCode,
                planName,
                invitationCode,
                normalizeWholeNumbers(addresses)
            )
        )
    ).successOrThrow()

    /**
     * Joins through joinDuoPlan with the same fields as validateFamilyAddress except the
     * addresses.
     */
    override suspend fun checkEligibility(
        ownerMsisdn: String,
        planCode: String,
        planName: String,
        invitationCode: String
    ): Boolean = awaitApiResponse(
        service.joinDuoPlan(
            DuoJoinBody(
                ownerMsisdn,
                planCode,
                planName,
                invitationCode
            )
        )
    ).successOrThrow()
}
