/*
 * Shows two fixed rows and switches the listening quality between "HQ" and "LQ". A tap reaches
 * onRowClick by row position. For the quality row, the code checks the capability and reads the
 * stored settings. It then sends all three settings to the backend with only the listening quality
 * flipped. Only a successful answer writes the new quality to storage and redraws that row. The
 * subtitle is read from storage at each bind, so it shows the stored value, not a change still in
 * flight.
 */
package othersettings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.PreferenceStorage
import capability.CapabilityManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.ApiCallback
import com.sysabex.model.api.ApiResponse
import com.sysabex.model.api.RetrofitAPI
import retrofit2.Call
import retrofit2.Response

/**
 * The player settings rows of OtherSettingsFragment ([adapter], which the layout gives its list): the equalizer,
 * which the view opens, and high sound quality for listening, switched on or off with the backend (user/settings)
 * and kept in the user's stored settings. A user whose package has no high sound quality is offered the packages
 * instead. [onDestroy] drops a change still under way.
 */
class OtherSettingsPresenter(context: Context, private val view: OtherSettingsView) {

    /**
     * The single pending save; each toggle cancels and replaces it.
     */
    private var call: Call<ApiResponse<Boolean>>? = null

    val adapter = RowsAdapter()

    /**
     * Any value other than HIGH counts as off, and so do missing stored settings.
     */
    private fun highQualityOn(): Boolean =
        PreferenceStorage.getInstance().userSettings?.songListenQuality == HIGH

    fun onRowClick(position: Int) {
        when (position) {
            ROW_EQUALIZER -> view.openEqualizerSettings()
            ROW_HIGH_QUALITY -> switchHighQuality()
        }
    }

    private fun switchHighQuality() {
        if (!CapabilityManager.instance.isHighSound) {
            view.showUpsellPopup()
            return
        }
        val settings = PreferenceStorage.getInstance().userSettings ?: return
        // Example: a stored "HQ" sends "LQ"; a stored "LQ" or any other value sends "HQ".
        val quality = if (highQualityOn()) LOW else HIGH
        // A cancelled Retrofit call does not reach onResponse, so an answer to an earlier toggle
        // is never applied over a newer one.
        call?.cancel()
        call = RetrofitAPI.getInstance().service.saveUserSettings(settings.songOfflineForOnlyWifi,
            settings.songOfflineQuality, quality)
        call?.enqueue(object : ApiCallback<ApiResponse<Boolean>>() {
            override fun onSuccess(call: Call<ApiResponse<Boolean>>, response: Response<ApiResponse<Boolean>>) {
                // Storage changes only after success, and the row rebinds so its subtitle reads
                // the new value.
                settings.setSongListenQuality(quality)
                PreferenceStorage.getInstance().userSettings = settings
                adapter.notifyItemChanged(ROW_HIGH_QUALITY)
            }

            override fun handleError(call: Call<ApiResponse<Boolean>>, t: Throwable) {}
        })
    }

    fun onDestroy() {
        call?.cancel()
    }

    inner class RowsAdapter : RecyclerView.Adapter<RowsAdapter.Row>() {

        inner class Row(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val title: TextView = itemView.findViewById(R.id.settingTitle)
            val subtitle: TextView = itemView.findViewById(R.id.settingSubtitle)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
            Row(LayoutInflater.from(parent.context).inflate(R.layout.row_other_setting, parent, false))

        override fun onBindViewHolder(holder: Row, position: Int) {
            if (position == ROW_EQUALIZER) {
                holder.title.setText(R.string.sound_settings_equalizer)
                holder.subtitle.setText(R.string.sound_settings_equalizer_text)
            } else {
                holder.title.setText(R.string.enable_high_sound_quality)
                holder.subtitle.setText(if (highQualityOn()) R.string.high_sound_quality else R.string.normal_sound_quality)
            }
            // The position is read at click time, so it is still correct if the row has moved
            // since binding.
            holder.itemView.setOnClickListener { onRowClick(holder.bindingAdapterPosition) }
        }

        /**
         * Only positions 0 and 1 exist; any position other than ROW_EQUALIZER binds as the quality
         * row.
         */
        override fun getItemCount(): Int = 2
    }

    private companion object {
        const val ROW_EQUALIZER = 0
        const val ROW_HIGH_QUALITY = 1
        const val HIGH = "HQ"
        const val LOW = "LQ"
    }
}
