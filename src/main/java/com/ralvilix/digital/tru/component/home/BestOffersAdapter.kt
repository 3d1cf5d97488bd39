/*
 * A RecyclerView adapter over its own list of assets. The list is replaced as a whole by
 * submitList, and each row is inflated from the best-offers item layout.
 */
package com.ralvilix.digital.tru.component.home

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvilix.core.domain.home.model.Asset
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.digital.tru.R

class BestOffersAdapter(private val itemClickListener: ItemClickListener<Asset>) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Filled only by submitList; getItemCount and onBindViewHolder read it by position.
     */
    private val bestOffersList = mutableListOf<Asset>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_best_offers,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = bestOffersList[position]
    }

    override fun getItemCount() = bestOffersList.size

    /**
     * Copies the given entries into the internal list, so later changes to the caller's list do
     * not affect the rows. notifyDataSetChanged then rebinds every row without item animations.
     */
    fun submitList(bestOffers: List<Asset>) {
        bestOffersList.clear()
        bestOffersList.addAll(bestOffers)
        notifyDataSetChanged()
    }
}
