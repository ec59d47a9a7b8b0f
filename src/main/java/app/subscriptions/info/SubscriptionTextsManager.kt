/*
 * Holds the subscription texts used for plan segments and info bottom sheets, and serves them from
 * memory. loadTexts picks a key from the cached menu in the current language and launches the
 * fetch in the given scope. A successful result replaces the stored data through setTexts. Until
 * then, or after a failure, readers get the empty default SubscriptionsTextData. One shared
 * instance is created by initialize and must exist before getInstance is called.
 */
package app.subscriptions.info

import app.auth2.TokenSource
import app.menu.cache.MenuStore
import com.sysabex.gncplay.account.subscriptions.info.InfoBottomSheetItems
import com.sysabex.model.text.PackageSegmentText
import com.sysabex.model.text.SubscriptionsTextData
import app.usecase.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import premium.offer.PlanType

class SubscriptionTextsManager(
    private val scope: CoroutineScope,
    private val menuProvider: MenuStore,
    private val languageProvider: TokenSource
) : PackageSegmentTextMapper {

    /**
     * Every read goes through this field, which starts empty and is replaced whole by setTexts.
     */
    private var texts: SubscriptionsTextData = SubscriptionsTextData()

    override fun mapToPackageSegmentText(segment: PlanType): PackageSegmentText {
        return texts.packageSegmentTexts.firstOrNull { 
            // Segment names that are not PlanType constants become null, so they never match and
            // give the empty fallback.
            it.segment.runCatching { PlanType.valueOf(this) }.getOrNull() == segment 
        } ?: PackageSegmentText()
    }

    fun loadTexts() {
        val loader = SubscriptionTextLoader(SubscriptionTextRepository())
        // A null anywhere along this menu chain falls back to the fixed key below.
        val key = menuProvider.getMenu()?.myAccount?.mySubscriptions?.packageSegmentText
            ?.multiLangValues
            ?.getLocalizedValue(languageProvider.token())
            ?: "my_subsciptions_text_v2_tr"
        
        // An empty localized value skips the load and leaves the current texts in place.
        if (key.isNotEmpty()) {
            scope.launch {
                // A failure is ignored, so earlier texts, or the defaults, stay in use.
                when (val result = loader.invoke(SubscriptionTextLoader.TextKey(key))) {
                    is Result.Success -> setTexts(result.value)
                    is Result.Failure -> {}
                }
            }
        }
    }

    /**
     * Selects the info, duo or family texts by InfoBottomSheet type. Any other value falls back to
     * the info sheet.
     */
    fun getInfoSheetItems(type: Int): InfoBottomSheetItems {
        return when (type) {
            InfoBottomSheet.INFO_SHEET -> texts.infoSheetTexts.toInfoBottomSheetItems()
            InfoBottomSheet.DUO_SHEET -> texts.duoSheetTexts.toInfoBottomSheetItems()
            InfoBottomSheet.FAMILY_SHEET -> texts.familySheetTexts.toInfoBottomSheetItems()
            else -> texts.infoSheetTexts.toInfoBottomSheetItems()
        }
    }

    fun setTexts(texts: SubscriptionsTextData) {
        this.texts = texts
    }

    companion object {
        /**
         * Only the first initialize call sets this. Later calls keep the existing instance and
         * drop their arguments.
         */
        private var instance: SubscriptionTextsManager? = null
        
        @JvmStatic
        fun getInstance(): SubscriptionTextsManager = instance!!
        
        @JvmStatic
        fun initialize(
            scope: CoroutineScope,
            menuProvider: MenuStore,
            languageProvider: TokenSource
        ) {
            if (instance == null) {
                instance = SubscriptionTextsManager(scope, menuProvider, languageProvider)
            }
        }
    }
}
