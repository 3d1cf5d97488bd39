package kotlinx.android.synthetic.main.fragment_saved_cards.view

import android.view.View
import com.ralvilix.core.presentation.account.card.components.CardListView
import com.ralvilix.core.presentation.common.components.ErrorView
import com.ralvilix.digital.tru.R

/**
 * Accessors for the views of layout fragment_saved_cards, looked up under the view they are called on.
 */
val View.cardListView get() = findViewById<CardListView>(R.id.cardListView)
val View.addNewCard get() = findViewById<View>(R.id.addNewCard)
val View.errorView get() = findViewById<ErrorView>(R.id.errorView)
