/*
 * Shows a bitmap taken from RecreationHolder, then plays a shrinking circular reveal centred on a
 * point passed in the intent, and finishes itself. createIntent builds the launch intent. onCreate
 * sets the image and waits for the view to attach before startReveal runs. When the animation
 * ends, it clears both the image and the holder's bitmap.
 */
package com.sysabex.gncplay.recreation

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.sysabex.gncplay.R

import interpolator.RevealInterpolator

class RecreationActivity : AppCompatActivity() {

    /**
     * Read on first use; a missing extra gives -1, which is still passed to startReveal as a
     * centre coordinate.
     */
    val posX by lazy { intent.getIntExtra("posX", -1) }
    val posY by lazy { intent.getIntExtra("posY", -1) }
    private val revealDuration = 1000L
    private val startDelay = 500L
    lateinit var imageView: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recreation)
        imageView = findViewById<ImageView>(R.id.recreationImageView)

        val bitmap = RecreationHolder.bitmapToDraw
        imageView.setImageBitmap(bitmap)
        imageView.scaleType = ImageView.ScaleType.MATRIX
        imageView.visibility = View.VISIBLE
        // createCircularReveal needs an attached view, so the animation starts only once the image
        // is in the window.
        imageView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                startReveal(posX, posY)
            }

            override fun onViewDetachedFromWindow(v: View) {
                //nothing
            }
        })
    }

    fun startReveal(x: Int, y: Int) {
        // The radius runs from 1500 down to 0 pixels, so the image is hidden inward toward (x, y)
        // over 1000 ms after a 500 ms delay.
        val revealAnimator = ViewAnimationUtils.createCircularReveal(imageView, x, y, 1500f, 0f)
        revealAnimator.duration = revealDuration
        revealAnimator.interpolator = RevealInterpolator()
        revealAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                imageView.setImageDrawable(null);
                imageView.visibility = View.GONE
                // Dropping the holder reference lets the bitmap be freed once this activity is
                // gone.
                RecreationHolder.bitmapToDraw = null
                finish()
            }

            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        revealAnimator.startDelay = startDelay
        revealAnimator.start()

    }

    companion object {
        fun createIntent(context: Context, posX: Int, posY: Int): Intent {
            val intent = Intent(context, RecreationActivity::class.java)
            intent.putExtra("posX", posX)
            intent.putExtra("posY", posY)
            // Skips the system transition when the activity opens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            return intent
        }
    }
}
