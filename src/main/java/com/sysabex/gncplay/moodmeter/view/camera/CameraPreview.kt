/*
 * Runs a camera2 preview lifecycle. resume starts a handler thread and opens the camera once the
 * texture surface exists, the device callback builds a repeating preview session on that surface,
 * and pause closes both and then stops the thread. openRequest is a generation counter shared by
 * openCamera and closeCamera: each open takes a new number and each close bumps it, so a device
 * that finishes opening after a close or a camera switch is closed on arrival instead of kept.
 * Photos are read from the TextureView's current bitmap, not from a capture request.
 */
package com.sysabex.gncplay.moodmeter.view.camera

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import android.view.TextureView

/**
 * Live camera preview of the mood meter on an [AutoFitTextureView] (camera2).
 *
 * The front camera is used first (the user photographs their own face); [switchCamera] toggles
 * between front and back. [takePhoto] hands the frame currently shown in the preview to
 * [CameraListener.onPhotoTaken]. Any failure to reach a camera (no camera, no permission, camera
 * in use) is reported once through [CameraListener.cameraAccessError].
 */
class CameraPreview(
    private val activity: Activity,
    private val textureView: AutoFitTextureView,
    private val listener: CameraListener
) {

    /**
     * cameraAccessError always arrives on the UI thread through reportError; onPhotoTaken runs on
     * whichever thread called takePhoto.
     */
    interface CameraListener {
        fun cameraAccessError(exception: Exception)
        fun onPhotoTaken(bitmap: Bitmap)
    }

    private val cameraManager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    /**
     * switchCamera flips this; openCamera falls back to the first camera of any facing when none
     * has it.
     */
    private var lensFacing = CameraCharacteristics.LENS_FACING_FRONT
    private var cameraDevice: CameraDevice? = null
    private var captureSession: CameraCaptureSession? = null
    /**
     * Generation of the latest open: openCamera takes ++openRequest as its ticket, and closeCamera
     * increments it. Example: an open takes 1, switchCamera's close makes it 2, and the reopen
     * takes 3, so a late onOpened for ticket 1 closes its device.
     */
    @Volatile
    private var openRequest = 0
    private var backgroundThread: HandlerThread? = null
    private var backgroundHandler: Handler? = null

    /**
     * Attached only when the texture was not ready at startPreview, so the camera opens as soon as
     * the surface exists; size changes are ignored.
     */
    private val surfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            openCamera()
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

        // Returning true lets the TextureView release the SurfaceTexture itself.
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    }

    /**
     * Shared by every open through the per-open wrapper in openCamera, which calls onOpened only
     * for the current ticket.
     */
    private val stateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            cameraDevice = camera
            createPreviewSession()
        }

        // A disconnect is not reported as an error; clearing cameraDevice lets a later
        // startPreview open again.
        override fun onDisconnected(camera: CameraDevice) {
            camera.close()
            cameraDevice = null
        }

        override fun onError(camera: CameraDevice, error: Int) {
            camera.close()
            cameraDevice = null
            reportError(IllegalStateException("camera error $error"))
        }
    }

    /** Captures the frame the preview shows now; nothing happens while no frame is shown. */
    fun takePhoto() {
        // TextureView.bitmap is null while no surface is available.
        val bitmap = textureView.bitmap ?: return
        listener.onPhotoTaken(bitmap)
    }

    /** Toggles front and back camera and restarts the preview on the other one. */
    fun switchCamera() {
        lensFacing = if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
            CameraCharacteristics.LENS_FACING_BACK
        } else {
            CameraCharacteristics.LENS_FACING_FRONT
        }
        // Closing first is required: openCamera returns at once while cameraDevice is still set,
        // so the other lens would never open.
        closeCamera()
        startPreview()
    }

    /** Opens the camera (again) once the preview surface exists. */
    fun startPreview() {
        if (textureView.isAvailable) {
            openCamera()
        } else {
            // The listener opens the camera later, from onSurfaceTextureAvailable.
            textureView.surfaceTextureListener = surfaceTextureListener
        }
    }

    fun resume() {
        // The thread must exist before opening so the camera callbacks get a handler.
        startBackgroundThread()
        startPreview()
    }

    fun pause() {
        // Closing comes before stopping the thread whose handler the camera callbacks use.
        closeCamera()
        stopBackgroundThread()
    }

    fun closeCamera() {
        // Same lock as the onOpened check, so a device cannot be installed between the ticket bump
        // and the clearing of the fields.
        synchronized(this) {
            openRequest++
            captureSession?.close()
            captureSession = null
            cameraDevice?.close()
            cameraDevice = null
        }
    }

    @SuppressLint("MissingPermission")
    private fun openCamera() {
        // An open device is kept as it is.
        if (cameraDevice != null) return
        try {
            // Example: on a device with only a back camera, a front request finds no match and
            // uses the first id, the back camera.
            val cameraId = cameraManager.cameraIdList.firstOrNull { id ->
                cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING) == lensFacing
            } ?: cameraManager.cameraIdList.firstOrNull()
            if (cameraId == null) {
                reportError(CameraAccessException(CameraAccessException.CAMERA_ERROR, "no camera"))
                return
            }
            // This open's ticket, compared in onOpened.
            val request = ++openRequest
            cameraManager.openCamera(cameraId, object : CameraDevice.StateCallback() {
                override fun onOpened(camera: CameraDevice) {
                    synchronized(this@CameraPreview) {
                        // A stale device is closed here rather than stored.
                        if (request != openRequest) camera.close() else stateCallback.onOpened(camera)
                    }
                }

                // Disconnect and error are forwarded without the ticket check.
                override fun onDisconnected(camera: CameraDevice) = stateCallback.onDisconnected(camera)

                override fun onError(camera: CameraDevice, error: Int) = stateCallback.onError(camera, error)
            }, backgroundHandler)
        } catch (e: CameraAccessException) {
            reportError(e)
        } catch (e: SecurityException) {
            reportError(e)
        }
    }

    private fun createPreviewSession() {
        val camera = cameraDevice ?: return
        // Without a device or surface texture no session is built and nothing is reported.
        val texture = textureView.surfaceTexture ?: return
        try {
            // The buffer takes the view's current pixel size.
            texture.setDefaultBufferSize(textureView.width, textureView.height)
            val surface = Surface(texture)
            // Preview template with continuous picture autofocus, drawn into the texture's
            // surface.
            val request = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                addTarget(surface)
                set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
            }
            @Suppress("DEPRECATION")
            camera.createCaptureSession(listOf(surface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    // When closeCamera ran during configuration, the session is neither stored nor
                    // started.
                    if (cameraDevice == null) return
                    captureSession = session
                    try {
                        session.setRepeatingRequest(request.build(), null, backgroundHandler)
                    } catch (e: CameraAccessException) {
                        reportError(e)
                    }
                }

                override fun onConfigureFailed(session: CameraCaptureSession) {
                    reportError(IllegalStateException("camera preview could not be configured"))
                }
            }, backgroundHandler)
        } catch (e: CameraAccessException) {
            reportError(e)
        }
    }

    // Errors arrive on the camera thread; the listener touches views, so it is called on the UI thread.
    private fun reportError(exception: Exception) {
        activity.runOnUiThread { listener.cameraAccessError(exception) }
    }

    private fun startBackgroundThread() {
        // A second resume without a pause keeps the running thread.
        if (backgroundThread != null) return
        backgroundThread = HandlerThread("MoodMeterCamera").also {
            it.start()
            backgroundHandler = Handler(it.looper)
        }
    }

    private fun stopBackgroundThread() {
        // quitSafely lets already queued messages run before the looper ends; the cleared fields
        // make the next resume start a new thread.
        backgroundThread?.quitSafely()
        backgroundThread = null
        backgroundHandler = null
    }
}
