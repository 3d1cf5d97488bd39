/*
 * Shows the saved payment cards in a RecyclerView and keeps at most one of them selected, with the
 * selected row expanded to show a CVV field. selectedItem holds the adapter position of that row.
 * Taps and CVV edits report the chosen card, or null, through savedCardsAction. To collapse the
 * previously selected row, the adapter looks up its holder through the RecyclerView it is attached
 * to. Each bind removes the CVV watchers left on a recycled holder before adding new ones for the
 * current card.
 */
package com.ralvilix.digital.tru.fragment.checkout.payment

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvilix.core.domain.account.card.model.Card
import com.ralvilix.core.presentation.shop.components.ExpandableLayout
import com.ralvilix.core.presentation.shop.components.ExpansionLayoutState
import com.ralvilix.digital.tru.R
import com.google.android.material.textfield.TextInputEditText

class SavedCardsAdapter(
    private val savedCardsAction: SavedCardsActions
) : RecyclerView.Adapter<SavedCardsAdapter.ViewHolder>(){

    /**
     * Set only while the adapter is attached, so scrolling and collapsing do nothing after it is
     * detached.
     */
    private var _recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        _recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        _recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }
    fun collapsePreviousCategory() {
        // Reads selectedItem before callers change it. With UNSELECTED (-1), or a selected row
        // that is off screen, no holder is found and nothing is collapsed.
        val previousViewHolder = _recyclerView?.findViewHolderForAdapterPosition(selectedItem) as? ViewHolder
        previousViewHolder?.expandableLayout?.collapse()
        // Clearing the text fires that row's CVV watchers, which reset its card's cvv to null
        // because the text is now shorter than three characters.
        previousViewHolder?.expandableLayout?.findViewById<TextInputEditText>(R.id.newCvv)?.text?.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflatedView = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_saved_cards, parent, false)
        return ViewHolder(inflatedView)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val expandableLayout: ExpandableLayout = itemView.findViewById(R.id.cvvLayout)
        val cvvWatchers = mutableListOf<TextWatcher>()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.itemView) {

            // The expanded state comes from selectedItem, so a recycled holder shows the right
            // state for its new position.
            holder.expandableLayout.setExpanded(position == selectedItem, true)

            val card = cardsList[position]
            // Card types other than these four give null, and then the image is not set.
            when(card.cardType.name){
                "Maestro" -> R.drawable.maestro
                "MasterCard" -> R.drawable.mastercard
                "Amex" -> R.drawable.amex
                "Visa" -> R.drawable.visa
                else -> null
            }?.let { drawable ->
                findViewById<ImageView>(R.id.cardType)
                    .setImageDrawable(ContextCompat.getDrawable(context, drawable))
            }

            findViewById<TextView>(R.id.nameOnCard).text = card.nameOnCard
            findViewById<TextView>(R.id.cardNumber).text = card.maskedCardNumber
            findViewById<TextView>(R.id.cardExpiration).text = String.format(
                context.getString(R.string.card_expiration), card.expiry
            )

            holder.expandableLayout.setOnExpansionUpdateListener { expansionFraction, state ->
                if (state == ExpansionLayoutState.EXPANDING) {
                    // Uses the position captured when the row was bound.
                    _recyclerView?.smoothScrollToPosition(position)
                }
            }

            // Without this, watchers would build up across binds, and a recycled view would keep
            // writing into the previous card and reporting it.
            holder.cvvWatchers.forEach {
                findViewById<TextInputEditText>(R.id.newCvv).removeTextChangedListener(it)
                holder.expandableLayout.findViewById<TextInputEditText>(R.id.newCvv).removeTextChangedListener(it)
            }
            holder.cvvWatchers.clear()

            findViewById<TextInputEditText>(R.id.newCvv).addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
                override fun afterTextChanged(s: Editable?) {
                    currentnewCvv = s.toString()
                }
            }.also { holder.cvvWatchers.add(it) })

            // Keep the card's CVV in step with the field: it counts once at least three digits are entered, and the card is then reported as selected
            holder.expandableLayout.findViewById<TextInputEditText>(R.id.newCvv).addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
                override fun afterTextChanged(s: Editable?) {
                    // For example, "12" leaves cvv null, while "123" stores it. onCardSelect then
                    // fires on every change while the text has three or more characters.
                    card.cvv = s.toString().takeIf { it.length >= 3 }
                    if (card.cvv != null){
                        savedCardsAction.onCardSelect(card, position)
                    }
                }
            }.also { holder.cvvWatchers.add(it) })

            // Example: with row 2 selected, tapping row 5 expands row 5, collapses and clears row
            // 2, reports card 5 and sets selectedItem to 5. Tapping row 5 again toggles it shut,
            // clears its CVV, reports null and resets the selection.
            setOnClickListener {
                holder.expandableLayout.toggle()
                collapsePreviousCategory()
                selectedItem = if (position != selectedItem) {
                    savedCardsAction.onCardSelect(card, position)
                    position
                } else {
                    holder.expandableLayout.findViewById<TextInputEditText>(R.id.newCvv).text?.clear()
                    savedCardsAction.onCardSelect(null, position)
                    UNSELECTED
                }

            }
        }
    }

    override fun getItemCount() = cardsList.size

    fun submitCards(cards: List<Card>){
        // Runs before the list is replaced, while selectedItem still points into the old list.
        collapsePreviousCategory()
        selectedItem = UNSELECTED
        cardsList.clear()
        cardsList.addAll(cards)
        notifyDataSetChanged()
    }

    /**
     * UNSELECTED means that no row is expanded.
     */
    var selectedItem = UNSELECTED

    private var currentnewCvv: String = ""

    private val cardsList = mutableListOf<Card>()

    companion object {
        private const val UNSELECTED = -1
    }
}
