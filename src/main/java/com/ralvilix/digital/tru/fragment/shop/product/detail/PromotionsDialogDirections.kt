/*
 * Exposes the promotions dialog's navigation actions, one for showing an error and one for opening
 * a list dialog, by delegating each to the matching NavProductDetailsDirections action.
 */
package com.ralvilix.digital.tru.fragment.shop.product.detail

import androidx.navigation.NavDirections
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.NavProductDetailsDirections
import com.ralvilix.digital.tru.fragment.common.ListDialogModel

/**
 * The private constructor leaves the companion functions as the only entry point.
 */
class PromotionsDialogDirections private constructor() {
  companion object {
    fun actionShowError(error: Error): NavDirections =
        NavProductDetailsDirections.actionShowError(error)

    fun actionListDialog(listDialogModel: ListDialogModel): NavDirections =
        NavProductDetailsDirections.actionListDialog(listDialogModel)
  }
}
