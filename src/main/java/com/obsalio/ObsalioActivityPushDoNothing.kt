/*
 * Handles a push intent and closes at once. For the OPEN action it stores the parsed extras as
 * JSON under "wpo". Any intent with extras then goes to NMPushActionUtil.executePush on a
 * background coroutine, and finish() runs in every case.
 */
package com.obsalio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ObsalioActivityPushDoNothing : Activity() {

    private val storage = NMSDKModule.getStorage()
    private val gson: Gson = GsonUtil.gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(intent != null && intent.extras != null) {
            // Only the OPEN action stores the payload, but every intent with extras is still
            // executed below.
            if(intent.action == "com.obsalio.push.intent.OPEN")
                storage.put("wpo", gson.toJson(PushObjectParser.parse(intent.extras)))

            // This scope is not tied to the activity, so the work keeps running after finish(); it
            // gets applicationContext because the activity is about to be destroyed.
            CoroutineScope(Dispatchers.IO).launch { NMPushActionUtil.executePush(applicationContext, intent) }
        }
        finish()
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context?): Intent {
            val intent = Intent(context, ObsalioActivityPushDoNothing::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            // NEW_TASK lets a non-activity context, such as the application or a service, start
            // this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }
}
