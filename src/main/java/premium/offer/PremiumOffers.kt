/*
 * Builds display offers from listening packages. toOffer classifies a package with toPlan, picks a
 * package icon, and copies its fields into an Offer, applying orZero or orEmpty defaults and
 * parsing period strings with parsePeriod. toOfferGroups converts each package that has a segment
 * and buckets the offers by segment name. flattenOffers joins the groups back into one list, and
 * the remaining helpers classify plan types or pick their icons.
 */
package premium.offer

import app.family.api.formatPrice
import app.language.orZero
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.premium.data.Offer
import com.sysabex.gncplay.view.fragment.premium.data.OfferGroup
import com.sysabex.model.ListeningPackageCompact

/**
 * PREMIUM_PLUS is in both this list and premiumPlans, so getBasicPlans and getPremiumPlans both
 * return it; PREMIUM and BUNDLE_AUDIO_BOOK appear only in the premium list.
 */
private val basicPlans =
    listOf(
        PlanType.STANDARD,
        PlanType.DUO,
        PlanType.STUDENT,
        PlanType.FAMILY,
        PlanType.INDIVIDUAL,
        PlanType.PREMIUM_PLUS
    )
private val premiumPlans =
    listOf(
        PlanType.PREMIUM,
        PlanType.PREMIUM_PLUS,
        PlanType.BUNDLE_AUDIO_BOOK
    )

fun getPremiumPlans(): List<PlanType> = premiumPlans
fun getBasicPlans(): List<PlanType> = basicPlans

/**
 * Matching is exact: only the listed spellings count, so "monthly" gives MONTH, while "Monthly" or
 * null fall to UNKNOWN.
 */
fun String?.parsePeriod(): BillingPeriod =
    when (this) {
        "DAY", "DAILY", "daily" -> BillingPeriod.DAY
        "WEEK", "WEEKLY", "weekly" -> BillingPeriod.WEEK
        "MONTH", "MONTHLY", "monthly" -> BillingPeriod.MONTH
        "YEAR", "YEARLY", "yearly" -> BillingPeriod.YEAR
        "YEARLY_CONTRACTED", "contractedyearly", "CONTRACTEDYEARLY" -> BillingPeriod.YEARLY_CONTRACTED
        else -> BillingPeriod.UNKNOWN
    }

/**
 * The when covers every PlanType with no else branch, so a new enum constant will not compile
 * until it gets an icon here.
 */
fun PlanType.iconResource(): Int =
    when (this) {
        PlanType.STANDARD ->
            R.drawable.icon_subscription_standart

        PlanType.DUO ->
            R.drawable.icon_subscription_duo

        PlanType.STUDENT ->
            R.drawable.icon_subscription_student

        PlanType.FAMILY ->
            R.drawable.icon_subscription_family

        PlanType.INDIVIDUAL ->
            R.drawable.icon_subscription_individual

        PlanType.PREMIUM ->
            R.drawable.icon_subscription_premium

        PlanType.PREMIUM_PLUS ->
            R.drawable.icon_subscription_premium_plus

        PlanType.BUNDLE_AUDIO_BOOK ->
            R.drawable.icon_subscription_bundle_audio_book
    }

fun PlanType.isPremium(): Boolean =
    when (this) {
        PlanType.PREMIUM,
        PlanType.PREMIUM_PLUS,
        PlanType.BUNDLE_AUDIO_BOOK
        -> true
        else -> false
    }

fun PlanType.isFamilyPlan(): Boolean =
    when (this) {
        PlanType.DUO,
        PlanType.FAMILY
        -> true
        else -> false
    }

/**
 * Branches are tested in order, so the family field wins over every flag: a package with family
 * "duo" and isPremium true becomes DUO. The isIndividual branch and the fallback both yield
 * INDIVIDUAL, so unmatched packages count as individual.
 */
fun ListeningPackageCompact.toPlan(): PlanType =
    when {
        "DUO".equals(family, ignoreCase = true) -> PlanType.DUO
        "FAMILY".equals(family, ignoreCase = true) -> PlanType.FAMILY
        isStudentHacky() -> PlanType.STUDENT
        isStandard() -> PlanType.STANDARD
        isPremium() -> PlanType.PREMIUM
        isPremiumPlus() -> PlanType.PREMIUM_PLUS
        isBundleAudioBook() -> PlanType.BUNDLE_AUDIO_BOOK
        isIndividual() -> PlanType.INDIVIDUAL
        else -> PlanType.INDIVIDUAL
    }

fun ListeningPackageCompact.toOffer(): Offer {
    val planType = toPlan()

    // Only DUO, FAMILY and STUDENT get their own package icon; every other type shares the
    // individual icon, unlike iconResource.
    val drawable =
        when (planType) {
            PlanType.DUO -> R.drawable.icon_package_duo
            PlanType.FAMILY -> R.drawable.icon_package_family
            PlanType.STUDENT -> R.drawable.icon_package_student
            else -> R.drawable.icon_package_individual
        }

    // discountPriceText is always empty. specialTag is copied without a default, and toOfferGroups
    // later applies orEmpty to it.
    return Offer(
        offerId = offerId.orEmpty(),
        price =
            this.price.orZero(),
        priceText =
            formatPrice(
                price.orZero(),
                priceUnit.orEmpty()
            ),
        priceUnit = priceUnit.orEmpty(),
        duration =
            pricePeriod.orZero(),
        durationPeriod =
            period.parsePeriod(),
        monthlyPriceText =
            formatPrice(
                monthlyPrice.orZero(),
                priceUnit.orEmpty()
            ),
        discountPriceText = "",
        discountDuration =
            trialPeriodCount
                .orZero(),
        discountPeriod =
            trialPeriod.parsePeriod(),
        groupColor =
            packageSegmentColor.orEmpty(),
        groupName =
            packageSegment.orEmpty(),
        groupOfferText =
            packageSegmentDesc.orEmpty(),
        packageType =
            type.orZero(),
        basePrice =
            basePrice.orZero(),
        monthlyPrice =
            this@toOffer.monthlyPrice ?: 0.0,
        priceDiscountPercentage =
            priceDiscountPercentage ?: 0,
        packageName =
            packageName.orEmpty(),
        longDescription =
            description.orEmpty(),
        packageDrawable =
            drawable,
        packageSegmentType =
            planType,
        specialTag =
            specialTag
    )
}

/**
 * A null list or null entries yield nothing, and packages with a null or empty segment are dropped
 * first. groupBy keeps first-seen order, so segments A, B, A give group A with two offers, then
 * group B.
 */
fun List<ListeningPackageCompact?>?.toOfferGroups(): List<OfferGroup> =
    this?.filterNotNull()
        ?.filterNot { it.packageSegment.isNullOrEmpty() }
        ?.map { it.toOffer() }
        ?.groupBy { it.groupName }
        ?.map {
            // Group fields come from the first offer, and first() cannot throw because groupBy
            // never creates empty lists. groupId is the name's hashCode, so distinct names can
            // share an id.
            OfferGroup(
                groupId =
                    it.key.hashCode(),
                groupName =
                    it.key,
                groupColor =
                    it.value.first().groupColor,
                groupOfferText =
                    it.value.first().groupOfferText,
                packageDrawable =
                    it.value.first().packageDrawable,
                packageSegmentType =
                    it.value.first().packageSegmentType,
                offers =
                    it.value,
                specialTag =
                    it.value.first().specialTag.orEmpty()
            )
        }
        ?: emptyList()

/**
 * The offers come out group by group, so after toOfferGroups they follow segment order rather than
 * the original package order.
 */
fun List<OfferGroup>.flattenOffers(): List<Offer> =
    flatMap { it.offers }
