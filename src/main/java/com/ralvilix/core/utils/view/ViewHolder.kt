package com.ralvilix.core.utils.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A plain holder for adapters that look their views up on itemView when binding.
 */
class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
