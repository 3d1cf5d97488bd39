/*
 * Shows category suggestions for a search term, where each item pairs the typed word (first) with
 * a Category (second). Each row inflates list_item_sub_categories and builds its text from the
 * category_suggestion string, with the word in the regular font and the category name in bold.
 * Tapping a row passes only the Category to the listener from the constructor. SuggestionDiff lets
 * ListAdapter work out what changed between submitted lists.
 */
package com.ralvilix.core.presentation.shop.components

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.ralvilix.core.domain.category.model.Category
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.util.Formatter
import com.ralvilix.digital.core.util.SpanWord
import kotlinx.android.synthetic.main.list_item_sub_categories.view.tvCategoryName

class CategorySuggestionsAdapter(
    private val itemCallback: ItemClickListener<Category>
) : ListAdapter<Pair<String, Category>, ViewHolder>(SuggestionDiff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_sub_categories,
            parent,
            false
        )
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val pair = getItem(position)
        val context = holder.itemView.context
        val searchWord = pair.first
        val categoryName = pair.second.categoryName

        holder.itemView.tvCategoryName.text = Formatter.buildMultipleSpannedString(
            context,
            context.getString(R.string.category_suggestion),
            SpanWord(searchWord, font = R.font.primary),
            SpanWord(categoryName, font = R.font.primary_bold)
        )

        // The listener is set again on every bind because holders are reused, so each click
        // reports the pair bound most recently.
        holder.itemView.setOnClickListener {
            itemCallback.onItemSelected(pair.second)
        }
    }

    class SuggestionDiff : DiffUtil.ItemCallback<Pair<String, Category>>() {
        override fun areItemsTheSame(
            oldItem: Pair<String, Category>,
            newItem: Pair<String, Category>
        ): Boolean = oldItem.second.categoryId == newItem.second.categoryId

        override fun areContentsTheSame(
            oldItem: Pair<String, Category>,
            newItem: Pair<String, Category>
        ): Boolean = oldItem == newItem
    }
}
