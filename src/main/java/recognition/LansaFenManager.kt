/*
 * Streams microphone audio into a music-recognition streaming session and hands the first match to
 * a caller-supplied callback. startListening launches one IO job that creates the session, reuses
 * or builds a 48 kHz mono 16-bit AudioRecord, and runs two child coroutines: one feeds recorded
 * chunks into the session, the other waits for results. The job and recorder are the shared state:
 * cancelRecognition stops the job, while stopListening also stops and releases the recorder. The
 * catalog gets its developer token from this class, which returns the constructor's token string.
 */
package recognition

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Build
import android.util.Log
import app.shazam.signature.SampleRate as AudioSampleRateInHz
import app.shazam.signature.DeveloperToken
import app.shazam.signature.DeveloperTokenProvider
import com.sytavio.shazamkit.MatchResult
import com.sytavio.shazamkit.ShazamKit
import app.shazam.signature.Result as ShazamKitResult
import app.shazam.signature.RecognitionStream as StreamingSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class LansaFenManager(private var scope: CoroutineScope, private var token: String):
    DeveloperTokenProvider {

    private val TAG: String = "LansaFenManager"

    private var audioRecord: AudioRecord? = null
    private var recognitionJob: Job? = null
    private val shazamKitClient = ShazamKit.createShazamCatalog(this)
    /**
     * Minimum AudioRecord buffer for the same rate, channel and encoding the recorder uses; it
     * sizes both the session and every read chunk, so a chunk of 3840 bytes would hold 3840 /
     * 96000 = 40 ms of audio.
     */
    private val bufferSize: Int = AudioRecord.getMinBufferSize(48000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)

    override fun provideDeveloperToken(): DeveloperToken {
        return DeveloperToken(token)
    }

    /**
     * The recorder is stopped and released; a later startListening builds a new one.
     */
    fun stopListening(){
        // Cancels the job first so the reading loop is asked to stop before the recorder
        // underneath it is stopped and released.
        cancelRecognition()
        audioRecord?.stop()
        audioRecord?.release()
        audioRecord = null
    }
    fun startListening(result: (MatchResult) -> Unit){
        Log.i(TAG, "startListen")
        // Kept so cancelRecognition can cancel it, which also cancels both child launches below.
        recognitionJob = scope.launch(Dispatchers.IO) {

            // Any result other than Success logs an error and ends the job, so the callback is
            // never called.
            val recognizer = (ShazamKit.createStreamingSession(
                shazamKitClient,
                AudioSampleRateInHz.SAMPLE_RATE_48000,
                bufferSize
            ) as? ShazamKitResult.Success<StreamingSession>)?.data ?: run {
                Log.e(TAG, "Could not create streaming session")
                return@launch
            }

            // Reuses a recorder left by an earlier call unless stopListening has nulled it.
            val recorder = audioRecord ?: buildAudioRecord().also { audioRecord = it }

            launch {
                audioFlow(recorder).collect {
                    // Each chunk goes in with its byte length and the catalog's minimum query
                    // signature duration.
                    recognizer.matchStream(it, bufferSize, shazamKitClient.minimumQuerySignatureDurationInMs)
                }
            }

            // Listen to recognition results
            launch {
                recognizer.recognitionResults().collectLatest {
                    Log.i(TAG, "matchResult: ${it}")
                    result.invoke(it)
                    // Cancelling the parent job ends listening after the first delivered result;
                    // the recorder stays allocated until stopListening.
                    cancelRecognition()
                }
            }
        }
    }

    fun cancelRecognition() {
        recognitionJob?.cancel()
    }

    private fun buildAudioRecord(): AudioRecord {
        val type: Int
        // Unprocessed audio where the platform supports it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            type = MediaRecorder.AudioSource.UNPROCESSED
        } else {
            type = MediaRecorder.AudioSource.DEFAULT
        }

        val audioFormat = AudioFormat.Builder()
            .setChannelMask(AudioFormat.CHANNEL_IN_MONO)
            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
            .setSampleRate(48000)
            .build()

        return AudioRecord.Builder()
            .setAudioSource(type)
            .setAudioFormat(audioFormat)
            .build()
    }

    // Starts audio recording and emits the read PCM byte arrays in a flow
    @SuppressLint("NewApi")
    private fun audioFlow(audioRecord: AudioRecord): Flow<ByteArray> = flow {
        // The flow is cold, so recording starts only when it is collected; the loop never exits on
        // its own and ends only when the collecting coroutine is cancelled.
        audioRecord.startRecording()
        while (true) {
            // A fresh array per read keeps an emitted chunk from being overwritten by the next
            // read.
            val audioData = ByteArray(bufferSize)
            audioRecord.read(audioData, 0, bufferSize)
            emit(audioData)
        }
    }
}
