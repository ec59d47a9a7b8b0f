package app.otp

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import app.audiobook2.ServiceUtils
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

@Composable
fun SmsRetrieverUserConsentBroadcast(
    codeLength: Int = 6,
    senderPhoneNumber: String? = "EXAMPLE",
    onSmsReceived: (smsCode: String) -> Unit
) {

    val context = LocalContext.current
    // Gates the receiver below: it is registered only after startSmsUserConsent succeeds and
    // removed when this turns false.
    var isConsentObtained by remember { mutableStateOf(false) }

    // Keyed on Unit, so the consent request starts once per entry into composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        val client = SmsRetriever.getClient(context)
        client.startSmsUserConsent(senderPhoneNumber).addOnSuccessListener {
            isConsentObtained = true
            // start listening to the broadcast and consent intent
        }
    }

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            result.data?.let { data ->
                data.getStringExtra(
                    SmsRetriever.EXTRA_SMS_MESSAGE
                )?.let { message ->
                    val code = extractCode(message, codeLength)
                    onSmsReceived(code)
                }
            }
            // Only a RESULT_OK result clears the flag, which unregisters the receiver; a cancelled
            // consent screen leaves it listening.
            isConsentObtained = false
        }
    }

    if (isConsentObtained) {
        SystemBroadcastReceiver(
            systemAction = SmsRetriever.SMS_RETRIEVED_ACTION,
            SmsRetriever.SEND_PERMISSION,
        ) { intent ->
            if (intent?.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
                val extras = intent.extras
                val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
                when (smsRetrieverStatus.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        // Get consent intent
                        extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)?.let {
                            try {
                                // Shows the system consent screen; the message text comes back
                                // through the launcher callback above.
                                launcher.launch(it)
                            } catch (e: ActivityNotFoundException) {
                                // No activity can show the consent screen; ignored
                            }
                        }
                    }

                }
            }
        }
    }
}

@Composable
fun SystemBroadcastReceiver(
    systemAction: String,
    broadCastPermission: String,
    onSystemEvent: (intent: Intent?) -> Unit
) {
    // Grab the current context in this part of the UI tree
    val context = LocalContext.current

    // If either `context` or `systemAction` changes, dispose the current
    // DisposableEffect and run it again
    DisposableEffect(context, systemAction) {

        val intentFilter = IntentFilter(systemAction)
        // onSystemEvent is not an effect key, so the lambda captured here stays until context or
        // action changes.
        val broadcast = IntentCallbackReceiver(onSystemEvent)

        // Only broadcasters holding broadCastPermission can reach this receiver.
        ServiceUtils.registerReceiverWithPermission(
            context,
            broadcast,
            broadCastPermission,
            intentFilter
        )

        // When the effect leaves the Composition, remove the callback
        ReceiverDisposable(context, broadcast)

    }
}


// Returns the first standalone run of exactly codeLength digits; if there is none, keeps only the
// digits of the message and returns the first codeLength of them
fun extractCode(message: String, codeLength: Int): String {
    // "Ref 9: 123456" with length 6 gives "123456"; without such a run, fewer digits than
    // codeLength yield a shorter string.
    return Regex("(?<!\\d)\\d{$codeLength}(?!\\d)").find(message)?.value
        ?: message.filter { it.isDigit() }.take(codeLength)
}
