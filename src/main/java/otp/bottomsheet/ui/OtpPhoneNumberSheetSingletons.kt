/*
 * Holds the subscription-text and confirm-button lambdas for the OTP phone number sheet as single
 * instances, so every use receives the same reference.
 */
package otp.bottomsheet.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object OtpPhoneNumberSheetSingletons {

        val subscriptionTextLambda: @Composable () -> Unit = { SubscriptionTextContent.renderContent() }

            val confirmButtonLambda: @Composable RowScope.() -> Unit = { ConfirmButtonContent.renderContent(this) }
}
