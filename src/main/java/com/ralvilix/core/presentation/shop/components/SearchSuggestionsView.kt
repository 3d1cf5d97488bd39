/*
 * Shows search suggestions for a typed query in three independently toggled sections: a no-matches
 * panel, a "did you mean" keyword row and a list of suggested categories. The host calls build to
 * supply both callbacks before the user can tap anything, then calls showSuggestions on each new
 * result. Keyword taps go straight to the keyword callback, while category taps arrive through
 * onItemSelected and are forwarded to the category callback.
 */
package com.ralvilix.core.presentation.shop.components

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.domain.category.model.Category
import com.ralvilix.core.domain.search.model.SearchSuggestions
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.util.Formatter
import com.ralvilix.digital.core.util.SpanWord
import com.google.android.material.textview.MaterialTextView
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

class SearchSuggestionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle), KoinComponent, ItemClickListener<Category> {

    /**
     * With a non-null root, inflate attaches the layout to this view and returns that root, so
     * mainView is this view itself.
     */
    private val mainView = inflate(context, R.layout.search_suggestions_view, this)
    /**
     * Koin resolves the adapter on first access, which is in the init block, and passes this view
     * as its parameter.
     */
    private val categorySuggestionsAdapter by lazy {
        inject<CategorySuggestionsAdapter> { parametersOf(this) }.value
    }

    /**
     * Both callbacks are unset until build runs, so a tap before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var keywordCallback: (keyword: String) -> Unit

    private lateinit var categoryCallback: (category: Category) -> Unit


    fun build(suggestionClick: (Category) -> Unit, keywordSearch: (String) -> Unit) {
        categoryCallback = suggestionClick
        keywordCallback = keywordSearch
    }

    /**
     * This block must stay below mainView's declaration, since initializers run in source order.
     */
    init {
        mainView.findViewById<RecyclerView>(R.id.rvCategorySuggestion).apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = categorySuggestionsAdapter
        }
    }

    fun showSuggestions(query: String, searchSuggestions: SearchSuggestions) {
        // When keyword is null and categories is empty, only the no-matches panel is shown, with
        // the query put into the string's placeholder.
        if (searchSuggestions.keyword == null && searchSuggestions.categories.isEmpty()) {
            mainView.findViewById<ConstraintLayout>(R.id.noMatchesLayout).show()
            mainView.findViewById<MaterialTextView>(R.id.tvQuery).text =
                String.format(resources.getString(R.string.query), query)

        } else {
            mainView.findViewById<ConstraintLayout>(R.id.noMatchesLayout).gone()
        }
        // let returns Unit here, never null, so the elvis branch runs only when keyword is null.
        searchSuggestions.keyword?.let { keyword ->
            mainView.findViewById<LinearLayout>(R.id.llDidYouMean).show()
            mainView.findViewById<TextView>(R.id.tvDidYouMean).text =
                Formatter.buildMultipleSpannedString(this.context,
                    getContext().getString(R.string.did_you_mean),
                    SpanWord(keyword, font = R.font.primary_bold))
            // The listener is replaced on every call, so a tap sends the latest keyword.
            mainView.findViewById<LinearLayout>(R.id.llDidYouMean).setOnClickListener {
                keywordCallback(keyword)
            }
        } ?: mainView.findViewById<LinearLayout>(R.id.llDidYouMean).gone()

        // When categories is empty the list is only hidden and the adapter keeps its previous
        // items.
        if (searchSuggestions.categories.isNotEmpty()) {
            mainView.findViewById<RecyclerView>(R.id.rvCategorySuggestion).show()
            categorySuggestionsAdapter.submitList(searchSuggestions.categories)
        } else {
            mainView.findViewById<RecyclerView>(R.id.rvCategorySuggestion).gone()
        }
    }

    override fun onItemSelected(item: Category) {
        categoryCallback(item)
    }


}
