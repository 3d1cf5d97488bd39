/*
 * Shows saved cards as a list, binding each one to an InfoView through mapCardInfo, and reports
 * only remove taps to a listener. Before the listener is called, the tapped card's cardClick is
 * set to Remove, so the listener can read which action happened.
 */
package com.ralvilix.core.presentation.account.card.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.ListAdapter
import com.ralvilix.core.domain.account.card.model.Card
import com.ralvilix.core.domain.account.card.model.CardClick
import com.ralvilix.core.presentation.common.components.InfoView
import com.ralvilix.core.presentation.common.model.mapCardInfo
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.digital.core.R

class SavedCardsAdapter(
    private val itemClickListener: ItemClickListener<Card>,
) : ListAdapter<Card, ViewHolder>(CardDiffCallback()) {

    /**
     * Read when holders are created, so changing it affects only rows inflated afterwards.
     */
    var itemLayout: Int = R.layout.list_item_card

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(itemLayout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val card = getItem(position)
        holder.itemView.apply {
            findViewById<InfoView>(R.id.cardDetails).bindData(mapCardInfo(context, card))
            // The remove button is optional in the layout. A row without it reports no clicks at
            // all.
            findViewById<ImageButton>(R.id.btnRemoveCard)?.setOnClickListener {
                card.cardClick = CardClick.Remove
                itemClickListener.onItemSelected(card)
            }
        }
    }
}
