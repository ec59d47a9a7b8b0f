package com.sysabex.gncplay.test

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.sysabex.gncplay.R

/**
 * The activity renders the layout resource id passed in the "contentView" extra.
 */
class TestActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Layout to show comes from the intent extra, with the test layout as default
        val contentView = intent?.getIntExtra(
            "contentView",
            R.layout.test_activity_view
        )

        // A missing extra already falls back to the test layout, so only a null intent throws
        // here.
        setContentView(contentView!!)
    }
}
