/*
 * Holds a category id together with page and limit values for one category request.
 */
package calrenor

data class PodcastCategoryParams(
	val id: Int,
	val page: Int,
	val limit: Int
)
