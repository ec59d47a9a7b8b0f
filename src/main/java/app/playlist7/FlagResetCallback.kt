/*
 * A no-argument function object that sets the given flag to false each time it is invoked.
 */
package app.playlist7

import state.FlagState

class FlagResetCallback(
    private val flag: FlagState
) : () -> Unit {



    override fun invoke() {
        resetFlag()
    }

    private fun resetFlag() {
        flag.setFlag(false)
    }
}
