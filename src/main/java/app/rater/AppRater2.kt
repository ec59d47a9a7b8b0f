/*
 * Decides whether a rating prompt may be shown by turning a config and stored counters into a list
 * of conditions and checking that every one holds. updateConditions must run first, because it
 * rebuilds the list from db.state and the config; until then, checkConditions never fires the
 * callback. The other methods pass single updates straight to the database object. One shared
 * instance is created through the companion's init.
 */
package app.rater

import app.condition.BooleanCondition
import app.condition.Condition
import app.condition.LongCondition
import app.condition.TimeCondition
import rater.AppRater2 as AppRaterDb
import app.logging.Logger

class AppRater2(private val db: AppRaterDb, private val logger: Logger) {
    private var config: AppRaterConfig? = null

    private var conditions = mutableListOf<Condition>()


    /**
     * An empty list counts as not met, so a check before any conditions are built returns false.
     */
    private fun conditionsMet(): Boolean {
        return conditions.isNotEmpty() && conditions.all { it.isSatisfied() }
    }


    fun logState() {
        logger.log("APPRATER", "conditions:$conditions", null)

        logger.log("APPRATER", "config:$config", null)

        logger.log("APPRATER", "db:" + db.describe(), null)
    }


    /**
     * Returns the config's initialStarCount as a Float, or 5.0 when no config is set or the count
     * is null.
     */
    fun getThreshold(): Float {
        return if (config?.initialStarCount != null) {
            (config!!.initialStarCount)!!.toFloat()
        } else {
            RATE_COUNT_INITIAL
        }
    }

    fun resetDb() {
        db.incrementListenCount()
    }

    fun clearDb() {
        db.incrementLoginCount()
    }

    fun syncDb() {
        db.resetCounts()
    }

    fun setRating(rating: Float) {
        db.saveRating(rating)
    }

    /**
     * Replaces the whole list on each call: the premium flag condition is added every time, and
     * the rest only when db.state is non-null.
     */
    fun updateConditions(appRaterConfig: AppRaterConfig, isUserPremium: Boolean) {
        conditions.clear()
        config = appRaterConfig
        conditions.add(BooleanCondition("isUserPremiumFlag", isUserPremium))
        val params = db.state
        if (params != null) {
            val tmp = mutableListOf<Condition>()
            // A zero install date skips every stored-state condition, leaving only the premium
            // flag.
            if (params.currentVersionInstallDate != 0L && params.firstInstallDate != 0L) {
                tmp.add(BooleanCondition("isActive", appRaterConfig.isActive))
                tmp.add(
                    TimeCondition(
                        "currentVersionInstallDate",
                        params.currentVersionInstallDate,
                        appRaterConfig.currentVersionDifference
                    )
                )
                tmp.add(
                    LongCondition(
                        "loginCount",
                        params.loginCount,
                        appRaterConfig.loginMaxCount
                    )
                )
                tmp.add(
                    LongCondition(
                        "listenCount",
                        params.listenCount,
                        appRaterConfig.minListenCount
                    )
                )
                // A zero lastShowDate means no show time is stored, so no time check is added for
                // it.
                if (params.lastShowDate != 0L) {
                    tmp.add(
                        TimeCondition(
                            "lastShowDate",
                            params.lastShowDate,
                            appRaterConfig.lastShowDateDifference
                        )
                    )
                }
                val rateVersion = params.rateVersion
                val rateCount = params.rateCount
                // These three conditions need both a non-empty rated version and a rate count.
                if (rateVersion != null && rateVersion.isNotEmpty() && rateCount != null) {
                    tmp.add(
                        TimeCondition(
                            "firstInstallDate",
                            params.firstInstallDate,
                            appRaterConfig.installDateDifference
                        )
                    )
                    // Holds only when the rated version differs from the current app version.
                    tmp.add(
                        BooleanCondition(
                            "rateVersion",
                            !rateVersion.contentEquals(appRaterConfig.currentAppVersion)
                        )
                    )
                    // For example, a stored rateCount of 4 passes and 5 fails.
                    tmp.add(BooleanCondition("rateCount", rateCount < RATE_COUNT_MAX))
                }
            }
            conditions.addAll(tmp)
            // The install-date condition exists only when the rate fields above were present; if
            // it does not hold, db.resetInitDate is called.
            val cond = conditions.firstOrNull { i -> "firstInstallDate".contentEquals(i.name) }
            cond?.let {
                if (!it.isSatisfied()) {
                    db.resetInitDate()
                }
            }
        }
    }

    fun clearRecords() {
        db.recordShown()
    }

    /**
     * Calls back with 0 only when all conditions hold; otherwise nothing is reported.
     */
    fun checkConditions(callback: RatingCallback?) {
        if (conditionsMet()) {
            callback?.onResult(0)
        }
    }

    companion object {
        private var instance: AppRater2? = null
        private const val RATE_COUNT_INITIAL: Float = 5.0f
        private const val RATE_COUNT_MAX: Int = 5

        @Synchronized
        @JvmStatic
        fun getInstance(): AppRater2? {
            return instance
        }

        @Synchronized
        @JvmStatic
        fun init(appRaterDb: AppRaterDb, fizyLogger: Logger) {
            // Later calls keep the first instance and ignore their arguments, and getInstance
            // returns null until this has run.
            if (instance == null) {
                instance = AppRater2(appRaterDb, fizyLogger)
            }
        }
    }
}
