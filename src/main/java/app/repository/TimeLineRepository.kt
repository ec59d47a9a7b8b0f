/*
 * Declares one suspending call, with no parameters, that returns a non-null TimeLine.
 */
package app.repository

import com.sysabex.model.TimeLine

interface TimeLineRepository {
    suspend fun getTimeLine(): TimeLine
}
