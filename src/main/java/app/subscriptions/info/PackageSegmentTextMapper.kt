/*
 * This contract maps a plan type to its package segment text model.
 */
package app.subscriptions.info

import com.sysabex.model.text.PackageSegmentText
import premium.offer.PlanType

interface PackageSegmentTextMapper {
    fun mapToPackageSegmentText(planType: PlanType): PackageSegmentText
}
