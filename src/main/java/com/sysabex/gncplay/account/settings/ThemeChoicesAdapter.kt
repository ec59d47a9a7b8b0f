package com.sysabex.gncplay.account.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.gncplay.R
import theme.FizyTheme

/**
 * The theme choices of ThemeSettingsFragment: each row shows the theme's picture and name, the selected one marked
 * as selected; a tap hands the row and its theme to the listener.
 */
class ThemeChoicesAdapter(
    private val themes: List<FizyTheme>,
    private val listener: ThemeSelectionListener
) : RecyclerView.Adapter<ThemeChoicesAdapter.ThemeHolder>() {

    interface ThemeSelectionListener {
        fun onThemeSelected(view: View, fizyTheme: FizyTheme)
    }

    class ThemeHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.themeImage)
        val name: TextView = view.findViewById(R.id.themeName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeHolder =
        ThemeHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_theme_choice, parent, false))

    override fun onBindViewHolder(holder: ThemeHolder, position: Int) {
        val theme = themes[position]
        holder.image.setImageResource(theme.imageResource)
        holder.name.setText(theme.nameResource)
        holder.itemView.isSelected = theme == ThemeRepository.getInstance().getSelectedTheme()
        holder.itemView.setOnClickListener { listener.onThemeSelected(it, theme) }
    }

    override fun getItemCount(): Int = themes.size
}
