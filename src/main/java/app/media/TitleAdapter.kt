/*
 * Shows one fixed title row inflated from suggestion_layout_title, placed ahead of the suggestion
 * list and refresh footer in the ConcatAdapter; binding does nothing since the row carries no
 * data.
 */
package app.media

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.gncplay.R

class TitleAdapter : RecyclerView.Adapter<TitleAdapter.TitleViewHolder>() {

	class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view)

	override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.suggestion_layout_title, parent, false)
		return TitleViewHolder(view)
	}

	override fun getItemCount(): Int {
		return 1
	}
}
