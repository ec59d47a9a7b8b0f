/*
 * Holds the composable lambdas used by the OTP code sheet as single instances in one object, so
 * every caller receives the same references.
 */
package otp.bottomsheet.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object OtpCodeSheetSingletons {

        val backIconLambda: @Composable () -> Unit = { BackIconContent.renderContent() }

            /**
             * The RowScope receiver is handed on as this.
             */
            val approveButtonLambda: @Composable RowScope.() -> Unit = { ApproveButtonContent.renderContent(this) }
}
