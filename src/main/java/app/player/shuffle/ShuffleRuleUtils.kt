/*
 * Treats shuffle as disabled only for a non-null rule whose shuffleOrderCount equals -1.
 */
package app.player.shuffle

import com.sysabex.gncplay.player.shuffle.ShuffleRule

object ShuffleRuleUtils{

    fun isShuffleDisabled(shuffleRule: ShuffleRule?): Boolean {
        return shuffleRule != null && shuffleRule.shuffleOrderCount == -1
    }
}
