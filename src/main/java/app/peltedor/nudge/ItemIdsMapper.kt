/*
 * Lists each item's id, or null if the response or its items are null.
 */
package app.peltedor.nudge

import app.document.type.NudgeResponse

internal object ItemIdsMapper : (NudgeResponse?) -> List<Any?>? {
    override fun invoke(response: NudgeResponse?): List<Any?>? {
        return response?.items?.map {
            it.id
        }
    }
}
