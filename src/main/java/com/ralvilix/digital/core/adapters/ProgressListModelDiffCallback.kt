package com.ralvilix.digital.core.adapters

import androidx.recyclerview.widget.DiffUtil
import com.ralvilix.digital.core.model.ProgressListModel

/**
 * A step of the progress timeline is the same item when its status is; its content is unchanged
 * when all of its fields are.
 */
class ProgressListModelDiffCallback : DiffUtil.ItemCallback<ProgressListModel>() {
    override fun areItemsTheSame(oldItem: ProgressListModel, newItem: ProgressListModel): Boolean =
        oldItem.progressStatus == newItem.progressStatus

    override fun areContentsTheSame(oldItem: ProgressListModel, newItem: ProgressListModel): Boolean =
        oldItem == newItem
}
