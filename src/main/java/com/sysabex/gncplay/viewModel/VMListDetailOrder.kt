/*
 * Builds the sort choices shown for one list's detail screen. At construction it reads the stored
 * sort id for the list and adds rows 1 to 3, in that order. Row 4 is added only when the media
 * type is 1 or 2, the list has downloaded content and the list's user is the current user. If the
 * stored id is 4 but row 4 is not offered, row 1 is checked and the stored id is reset to 1.
 * FastListInfo carries the list's identity as a Parcelable, and each RowFilterType holds a row
 * with a mutable checked flag.
 */
package com.sysabex.gncplay.viewModel

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import com.sysabex.gncplay.R
import com.sysabex.gncplay.base.user.data.User
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.util.ResourceUtils
import com.sysabex.gncplay.viewModel.base.BaseListViewModel
import com.sysabex.model.api.RetrofitAPI
import kotlinx.parcelize.Parcelize

class VMListDetailOrder(
        context: Context,
        private val listInfo: FastListInfo
): BaseListViewModel() {
    /**
     * The context is kept for the getString calls made while building the rows.
     */
    private var context: Context = context

    init {
        listInfo.getImageUrl()
    }

    /**
     * Kotlin runs initialisers and init blocks in text order. This property must stay above the
     * init block that calls buildSortOptions, or the list would not yet exist when rows are added.
     */
    private var sortOptions: ArrayList<RowFilterType> = arrayListOf()

    init {
        buildSortOptions()

    }

    private fun buildSortOptions() {
        // A row is checked only if its id equals this stored value; if the value matches no row,
        // no row starts checked.
        val preSelected = ResourceUtils.getListSortOption(listInfo.getListId())

        var showOfflineButton = false
        // Media types other than 1 and 2 never offer the offline row.
        showOfflineButton = when(listInfo.getMediaType()){
            1 -> {
                IOManager.getInstance().hasDownloadedContent(listInfo.getListId())
            }
            2 -> {
                IOManager.getInstance().hasDownloadedContent(listInfo.getListId())
            }
            else -> {
                false
            }
        }

        // Row id 1 is always at index 0, which the fallback below relies on.
        sortOptions.add(RowFilterType(
                1,
                listInfo.getListId(),
                context.getString(R.string.sort_option_special),
                preSelected == 1))


        sortOptions.add(RowFilterType(
                2,
                listInfo.getListId(),
                context.getString(R.string.sort_option_name),
                preSelected == 2))


        sortOptions.add(RowFilterType(
                3,
                listInfo.getListId(),
                context.getString(R.string.sort_option_artist),
                preSelected == 3))


        // For example, if the stored id is 4 and the list belongs to another user, there is no row
        // 4, row 1 becomes checked and 1 is saved.
        if (showOfflineButton && RetrofitAPI.getInstance().isUserMe(listInfo.getUser())) {
            sortOptions.add(RowFilterType(
                    4,
                    listInfo.getListId(),
                    context.getString(R.string.sort_option_offline),
                    preSelected == 4))
        } else if (preSelected == 4) {
            // Offline sorting is no longer available, fall back to the special order
            sortOptions[0].setChecked(true)
            ResourceUtils.setListSortOption(listInfo.getListId(), 1)
        }
    }

    /**
     * This returns the live list, so setChecked on a row changes this view model's state.
     */
    fun getSortOptions(): ArrayList<RowFilterType> {
        return sortOptions
    }

    override fun getSubtitle(): String? {
        return null
    }

    override fun getDescription(): String {
        return ""
    }

    override fun getPlaceholderResId(): Int {
        return R.drawable.placeholder_list_large
    }


    @Parcelize @SuppressLint("ParcelCreator")
    data class FastListInfo(
            private val listId: String,
            private val title: String,
            private val user: User,
            private val imageUrl: String,
            private val mediaType: Int
    ) : Parcelable {
        fun getImageUrl(): String {
            return imageUrl
        }

        fun getListId(): String {
            return listId
        }

        fun getMediaType(): Int {
            return mediaType
        }

        fun getUser(): User {
            return user
        }

    }

    /** The order picked in the list's order sheet (ListOrderDialog): a row's id for the list. */
    data class OrderParams(val orderType: Int, val listId: String)

    /**
     * isCheck is a constructor property, so the generated equals and hashCode change when the row
     * is checked or unchecked.
     */
    data class RowFilterType(
            private val id: Int,
            private val listId: String,
            private val title: String,
            private var isCheck: Boolean
    ) {

        fun getId(): Int {
            return id
        }

        fun getListId(): String {
            return listId
        }

        fun getTitle(): String {
            return title
        }

        fun isChecked(): Boolean {
            return isCheck
        }

        /**
         * The checked flag is the only mutable field of a row.
         */
        fun setChecked(check: Boolean) {
            this.isCheck = check
        }

    }
}
