/*
 * Sends a bitmap to a remote emotion service and reports one mood code to a listener. detect
 * launches a coroutine on Dispatchers.IO that runs postImage, which PNG-compresses and
 * Base64-encodes the image into a form POST, then parseResponse, which takes the face with the
 * largest bounding box and returns its highest-scoring emotion. The code reaches the listener on
 * the main thread. Network errors, non-success status codes and unparsable bodies all end as
 * MoodTypes.getNone().
 */
package app.mood

import android.graphics.Bitmap
import android.util.Base64
import android.util.Log
import app.logging.Logger
import app.mood2.MoodTypes
import com.google.gson.Gson
import com.sysabex.gncplay.moodmeter.api.Face
import com.sysabex.gncplay.moodmeter.api.MoodResult
import com.sysabex.gncplay.moodmeter.api.Predictions
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.model.util.ModelUtils
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

class MoodDetector(
    private val listener: MoodListener?,
    private val fizyLogger: Logger
) {
    private val tag = "MoodDetector"
    /**
     * While ModelUtils.debugLogging points the app at the backend on this machine (ServerUtils), the picture goes to
     * the mood service on this machine too: the stand-in at the address it sets in the system property
     * [URL_PROPERTY] while it runs, else at its own port.
     */
    private var moodUrl = if (ModelUtils.debugLogging) {
        System.getProperty(URL_PROPERTY) ?: LOCAL_MOOD_URL
    } else {
        "https://mood-api.example/vision/emotion/predict"
    }
    private var fallbackMoodUrl = "http://mood-internal.example/emotion/predict"
    private var client = OkHttpClient
        .Builder()
        .build()
    private var gson: Gson = FizyUtils.getGson()

    /**
     * Only the latest detect coroutine is kept; calling detect again overwrites this reference
     * without cancelling the earlier launch, so cancel reaches only the newest one.
     */
    private var job: Job? = null

    companion object {
        const val URL_PROPERTY = "stubs.mood.url"
        private const val LOCAL_MOOD_URL = "http://localhost:8014/vision/emotion/predict"
    }

    interface MoodListener {
        fun moodResult(mood: Int)
    }

    private fun encodeBitmap(bitmap: Bitmap): String {
        val byteArrayOutputStream = ByteArrayOutputStream();
        // PNG is lossless, so quality 100 changes nothing; the whole image is buffered in memory,
        // and Base64.DEFAULT wraps its output with line breaks.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
    }

    /**
     * A null or malformed body throws inside the try, so the result falls back to MoodTypes.getNone().
     */
    private fun parseResponse(response: String?): Int {
        return try {
            val moodResult = gson.fromJson(response, MoodResult::class.java)
            Log.i(tag, "isFaceFound : ${moodResult.data.isFaceFound}")
            if (moodResult.data.isFaceFound) {
                // With several faces, only the one with the largest box area decides the mood.
                val face = largestPrediction(moodResult.data.predictions)
                topEmotionCode(face!!.face)
            } else
                MoodTypes.getNone()
        } catch (e: Exception) {
            fizyLogger.log(tag, "Mood Response Error ${e.message}")
            MoodTypes.getNone()
        }
    }

    private fun topEmotionCode(face: Face): Int {
        val pairs = listOf(
            MoodTypes.getAngry() to face.angry,
            MoodTypes.getHappy() to face.happy,
            MoodTypes.getSad() to face.sad,
            MoodTypes.getSurprised() to face.surprised,
            MoodTypes.getNeutral() to face.neutral
        )
        // maxByOrNull keeps the first of equal maxima, so angry 0.4 and happy 0.4 give the angry
        // code.
        return pairs.maxByOrNull { it.second }?.first ?: MoodTypes.getNone()
    }

    fun largestPrediction(predictions: List<Predictions>): Predictions? {
        // Area is width times height, e.g. x 10..50 and y 20..80 gives 40*60 = 2400; an empty list
        // yields null.
        return predictions.maxByOrNull { (it.coord.x2 - it.coord.x1) * (it.coord.y2 - it.coord.y1) }
    }

    private fun postImage(bitmap: Bitmap): String? {
        return try {

            val requestBody = FormBody.Builder()
                .add("img", encodeBitmap(bitmap))
                .build()
            val request = Request.Builder()
                .url(moodUrl)
                .addHeader("Authorization", "aip-consumer-key-authentication YOUR_CONSUMER_KEY")
                .post(requestBody).build()


            // execute() blocks until the reply arrives, which is why detect calls this only from
            // Dispatchers.IO.
            val response = client.newCall(request).execute()
            if (response.isSuccessful) {
                response.body?.string()

            } else {
                fizyLogger.log(tag, "Mood Service Error(${response.code}) ${response.message}" )
                // Closing releases the connection, since the body is not read on this path.
                response.close()
                null
            }

        } catch (e: Exception) {
            fizyLogger.log(tag, "Mood Service Error ${e.message}")
            null
        }
    }

    fun cancel() {
        job?.cancel()
    }

    fun detect(bitmap: Bitmap) {
        job = CoroutineScope(Dispatchers.IO).launch {
            val response = postImage(bitmap)
            val mood = parseResponse(response)


            // The listener is called on the main thread for every finished run, including the none
            // code.
            withContext(Dispatchers.Main) {
                listener?.moodResult(mood)
            }
        }
    }
}
