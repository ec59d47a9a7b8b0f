/*
 * Shows categories as rows whose text is a '#' followed by the string looked up from each
 * category's description. Tapping a row passes that category to the CategorySelectListener given
 * to the constructor. Rows are bound from categoryList by position, so the list size sets the row
 * count.
 */
package app.podcast.ui

import app.databinding.PodcastCategoryItemBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.gncplay.App
import com.sysabex.model.Category

class CategoryAdapter(
    private val categoryList: List<Category>,
    val podcastCategoryListener: CategorySelectListener
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = PodcastCategoryItemBinding.inflate(inflater, parent, false)
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(categoryList[position])
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    inner class CategoryViewHolder(private val binding: PodcastCategoryItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(category: Category) {
            // The looked-up string gets a '#' prefix, so a lookup that returns "Jazz" is shown as
            // "#Jazz".
            binding.categoryName.text = "#${App.instance.getStringByIdentifier(category.description)}"
            binding.root.setOnClickListener { view ->
                onCategoryClick(category, view)
            }
        }

        private fun onCategoryClick(category: Category, view: View) {
            podcastCategoryListener.onSelectedItem(category)
        }
    }
}
