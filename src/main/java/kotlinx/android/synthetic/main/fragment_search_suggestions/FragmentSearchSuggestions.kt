package kotlinx.android.synthetic.main.fragment_search_suggestions

import androidx.fragment.app.Fragment
import com.ralvilix.core.presentation.shop.components.SearchSuggestionsView
import com.ralvilix.digital.tru.R

/**
 * The views of layout fragment_search_suggestions that SearchSuggestionsFragment uses, looked up in
 * the fragment's view as the Kotlin Android Extensions did.
 */
val Fragment.searchSuggestionsView: SearchSuggestionsView
    get() = requireView().findViewById(R.id.searchSuggestionsView)
