/*
 * Wraps a fragment as a no-argument function that returns that fragment.
 */
package com.sysabex.gncplay.view.fragment.player2

import androidx.fragment.app.Fragment

private class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
