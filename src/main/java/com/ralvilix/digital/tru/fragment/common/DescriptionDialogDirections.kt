/*
 * Builds the navigation actions available from the description dialog by delegating each one to
 * NavProductDetailsDirections with the same argument.
 */
package com.ralvilix.digital.tru.fragment.common

import androidx.navigation.NavDirections
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.NavProductDetailsDirections

/**
 * The private constructor leaves only the companion's factory functions usable.
 */
class DescriptionDialogDirections private constructor() {
    companion object {
        fun actionShowError(error: Error): NavDirections=
            NavProductDetailsDirections.actionShowError(
                error
            )

        fun actionListDialog(listDialogModel: ListDialogModel):NavDirections =
            NavProductDetailsDirections.actionListDialog(listDialogModel)
    }
}
