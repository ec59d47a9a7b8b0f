/*
 * Declares suspend calls to add an item to a list, remove it, and count a list's items, all keyed
 * by String ids.
 */
package app.repository

interface ItemListRepository {
    suspend fun addItemToList(listId: String, itemId: String): Boolean

    suspend fun removeItemFromList(listId: String, itemId: String): Boolean

    suspend fun getItemCount(listId: String): Int
}
