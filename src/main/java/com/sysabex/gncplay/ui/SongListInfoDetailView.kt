/*
 * Shows a playlist's subtitle line: the owner's name and avatar, the song count, the follower
 * count and the total duration, each with its own separator dot. The view starts fully
 * transparent. showSubtitle binds the name, counts and dots, records lastInfo and fades the view
 * in. showDuration is independent and leaves the alpha unchanged, so its text stays unseen until
 * showSubtitle has run. Each number is drawn in the typeface that FontLoader returns for 3,
 * followed by a label in the view's normal font.
 */
package com.sysabex.gncplay.ui

import android.content.Context
import com.sysabex.gncplay.util.FizyUtils
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.CustomTypefaceSpan
import app.databinding.SongListDetailInfoBinding
import font.FontLoader
import app.media3.PlaylistUISubtitle as PlaylistUiSubtitle

class SongListInfoDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: SongListDetailInfoBinding
    /**
     * The subtitle last passed to showSubtitle, stored after binding; null until the first call.
     */
    var lastInfo: PlaylistUiSubtitle? = null

    init {
        binding = SongListDetailInfoBinding.inflate(LayoutInflater.from(context), this, true)
        // Keeps the view invisible until showSubtitle animates it in.
        alpha = 0f
    }

    private fun bindReserved(playlist: PlaylistUiSubtitle) {
    }

    /**
     * Both name and avatar depend on toShowUserName, but a hidden name collapses (GONE) while a
     * hidden avatar keeps its space (INVISIBLE).
     */
    private fun bindUserInfo(playlist: PlaylistUiSubtitle) {
        if (with(PlaylistUiSubtitle) { playlist.toShowUserName() }) {
            binding.userName.visibility = VISIBLE
            binding.userName.text = playlist.userName
        } else {
            binding.userName.visibility = GONE
        }

        if (with(PlaylistUiSubtitle) { playlist.toShowUserName() }) {
            binding.icIView.visibility = VISIBLE
            binding.icIView.setImageResource(playlist.avatarResId)
        } else {
            binding.icIView.visibility = INVISIBLE
        }
    }

    private fun bindSongCount(playlist: PlaylistUiSubtitle) {
        // A zero or negative count hides the count and its dot even when showSongCount is set.
        if (playlist.showSongCount && playlist.songCount > 0) {
            binding.dotView2.visibility = VISIBLE
            binding.songCountTView.visibility = VISIBLE
            val songCountText = binding.songCountTView
            val ss = SpannableStringBuilder()
            val start = ss.length
            ss.append(FizyUtils.formatNumber(playlist.songCount))
            // The builder is empty, so the span runs from 0 to the end of the number. Its
            // exclusive end keeps the space and label appended after it out of the span.
            ss.setSpan(
                CustomTypefaceSpan(FontLoader.load(context, 3)),
                start,
                ss.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            ss.append(" ")
            // The label comes from the playlist's mediaTypeResId, so the unit word can change with
            // the media type.
            ss.append(context.getString(playlist.mediaTypeResId))
            songCountText.setText(SpannedString(ss))
        } else {
            binding.dotView2.visibility = GONE
            binding.songCountTView.visibility = GONE
        }
    }

    private fun bindFollowerCount(playlist: PlaylistUiSubtitle) {
        // Follows the same rules as the song count, with a fixed follower label.
        if (playlist.showFollowerCount && playlist.followerCount > 0) {
            binding.dotView1.visibility = VISIBLE
            binding.followerTView.visibility = VISIBLE
            val songCountText = binding.followerTView
            val ss = SpannableStringBuilder()
            val start = ss.length
            ss.append(FizyUtils.formatNumber(playlist.followerCount))
            ss.setSpan(
                CustomTypefaceSpan(FontLoader.load(context, 3)),
                start,
                ss.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            ss.append(" ")
            ss.append(context.getString(R.string.follower_text))
            songCountText.setText(SpannedString(ss))
        } else {
            binding.dotView1.visibility = GONE
            binding.followerTView.visibility = GONE
        }
    }

    /**
     * Treats duration as seconds and drops the remaining seconds. For example, 3725 gives hours 1
     * and minutes 62%60=2, shown as "1" hour_short, a space, then "2" minute_short. A value of 45
     * has no hours part and shows "0" minutes.
     */
    fun showDuration(duration: Int) {
        if (duration > 0) {
            val hours = duration / 3600
            val minutes = duration / 60 % 60

            binding.dotView3.visibility = VISIBLE
            binding.allSongDurationTView.visibility = VISIBLE
            val durationText = binding.allSongDurationTView
            val ss = SpannableStringBuilder()
            if (hours > 0) {
                val start = ss.length
                ss.append(hours.toString())
                ss.setSpan(
                    CustomTypefaceSpan(FontLoader.load(context, 3)),
                    start,
                    ss.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                ss.append(context.getString(R.string.hour_short))
                ss.append(" ")
            }

            val start = ss.length
            ss.append(minutes.toString())
            ss.setSpan(
                CustomTypefaceSpan(FontLoader.load(context, 3)),
                start,
                ss.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            ss.append(context.getString(R.string.minute_short))
            durationText.setText(SpannedString(ss))
        } else {
            binding.dotView3.visibility = GONE
            binding.allSongDurationTView.visibility = GONE
        }
    }

    fun showSubtitle(playlistUISubtitle: PlaylistUiSubtitle) {
        bindUserInfo(playlistUISubtitle)
        bindSongCount(playlistUISubtitle)
        bindFollowerCount(playlistUISubtitle)
        bindReserved(playlistUISubtitle)

        lastInfo = playlistUISubtitle
        // Calling it again restarts the fade toward an alpha the view already has, so the view
        // simply stays visible.
        this.animate().setDuration(250).alpha(1f).start()
    }
}
