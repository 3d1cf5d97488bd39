/*
 * Shows the progress view only while loading and the error text only on error; a NotLoading state
 * hides both.
 */
package com.ralvilix.core.presentation.shop.product.adapters

import android.view.View
import android.widget.TextView

import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView

import com.ralvilix.digital.core.R

class LoadStateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(loadState: LoadState) {
        itemView.findViewById<View>(R.id.progress).visibility =
            if (loadState is LoadState.Loading) View.VISIBLE else View.GONE

        itemView.findViewById<TextView>(R.id.tvError).visibility =
            if (loadState is LoadState.Error) View.VISIBLE else View.GONE
    }
}
