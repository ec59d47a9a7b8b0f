package app.player.shuffle

import com.sysabex.gncplay.player.shuffle.ShuffleRule
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Shuffle: only a rule that was never set (order count -1) turns shuffle off; no rule leaves it on. */
class ShuffleRuleTest {

    @Test
    fun onlyAnUnsetRuleDisablesShuffle() {
        assertTrue(ShuffleRuleUtils.isShuffleDisabled(ShuffleRule.unset()))
        assertFalse(ShuffleRuleUtils.isShuffleDisabled(ShuffleRule.empty()))
        assertFalse(ShuffleRuleUtils.isShuffleDisabled(ShuffleRule(3, listOf(2, 0, 1))))
        assertFalse(ShuffleRuleUtils.isShuffleDisabled(null))
    }
}
