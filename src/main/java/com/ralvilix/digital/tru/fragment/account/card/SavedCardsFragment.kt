/*
 * Shows the user's saved cards, backed by the shared AccountViewModel. When the view is created,
 * it sets the app bar, wires the list and buttons, starts observing cardList and then asks the
 * view model to load the cards. Each emitted list either fills the card list or, when empty, swaps
 * in the error view. A remove click on a card asks the view model to delete it. The add button and
 * the error view's callback both navigate to the card form.
 */
package com.ralvilix.digital.tru.fragment.account.card

import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.findNavController

import com.ralvilix.core.domain.account.card.model.Card
import com.ralvilix.core.domain.account.card.model.CardClick
import com.ralvilix.core.presentation.account.viewmodel.AccountViewModel
import com.ralvilix.core.presentation.common.components.FragmentWithAppBar
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.tru.R

import kotlinx.android.synthetic.main.fragment_saved_cards.view.*

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SavedCardsFragment : FragmentWithAppBar(R.layout.fragment_saved_cards) {
    /**
     * sharedViewModel resolves the instance scoped to the host activity, so other fragments using
     * it see the same card list.
     */
    private val accountViewModel: AccountViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleName = resources.getString(R.string.saved_cards)
        setAppBarTitle(titleName)
        enableBackButton(true)
        initViews()
        subscribeData()
        // The load is requested only after the observer is registered, so the result reaches
        // subscribeData's handler.
        accountViewModel.getSavedCards()
    }

    private fun initViews() {
        // view!! holds here because this runs from onViewCreated after super, once the layout
        // exists.
        view!!.cardListView.build(callback = ::onCardSelected)
        view!!.addNewCard.setOnClickListener {
            openCardForm()
        }
        // The error view's callback opens the card form rather than retrying the load.
        view!!.errorView.bindData(callback = ::openCardForm)
    }

    private fun subscribeData() {
        accountViewModel.cardList.observe(viewLifecycleOwner) {
            // The add button stays visible in both branches; only the list and error view trade
            // places.
            if (it.isNotEmpty()) {
                view!!.cardListView.submitList(it)
                view!!.addNewCard.show()
                view!!.cardListView.show()
                view!!.errorView.gone()
            } else {
                view!!.addNewCard.show()
                view!!.cardListView.gone()
                view!!.errorView.show()
            }
            view!!.cardListView.submitList(it)
        }
    }

    private fun onCardSelected(card: Card) {
        // Only CardClick.Remove triggers work, deleting by card.id; every other click kind is
        // ignored.
        when (card.cardClick) {
            CardClick.Remove -> accountViewModel.deleteCard(card.id)
            else -> Unit
        }
    }

    private fun openCardForm(){
        findNavController().navigate(SavedCardsFragmentDirections.actionSavedCardsFragmentToCardFormFragment())

    }
}
