/*
 * Runs FavoriteMediaCountUseCase against an in-memory ItemListRepository and checks how it wraps
 * each outcome. A repository value must come back as Success, and a thrown exception must come
 * back as Failure carrying that same exception.
 */
package app.usecase

import app.media2.FavoriteMediaCountUseCase
import app.media2.FavoriteMediaParams
import app.repository.ItemListRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException

/** A use case answers through [Result]: the repository's value, or what it threw. */
class UseCaseTest {

    /**
     * getItemCount returns the mapped count or throws an IOException that names the list. The
     * other two members return false and are not used here.
     */
    private class Counts(private val counts: Map<String, Int>) : ItemListRepository {
        override suspend fun addItemToList(listId: String, itemId: String) = false
        override suspend fun removeItemFromList(listId: String, itemId: String) = false
        override suspend fun getItemCount(listId: String): Int =
            counts[listId] ?: throw IOException("no list $listId")
    }

    @Test
    fun favouriteCountComesBackAsSuccess() = runBlocking {
        val useCase = FavoriteMediaCountUseCase(Counts(mapOf("song-7" to 3)))
        val result = useCase(FavoriteMediaParams("SONG", "song-7"))
        // This comparison relies on Result.Success having value equality.
        assertEquals(Result.Success(3), result)
    }

    @Test
    fun repositoryErrorBecomesFailureWithItsException() = runBlocking {
        val useCase = FavoriteMediaCountUseCase(Counts(emptyMap()))
        val result = useCase(FavoriteMediaParams("SONG", "missing"))
        assertTrue(result is Result.Failure)
        val failure = result as Result.Failure
        assertTrue(failure.exception is IOException)
        assertEquals("no list missing", failure.exception.message)
    }
}
