package viewholder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * The row holder every data-binding list adapter builds on: it keeps the row's binding and hands its root
 * view to RecyclerView. Each subclass binds its own item type (T names it; Java adapters extend it raw).
 */
abstract class BaseViewHolder<T>(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
