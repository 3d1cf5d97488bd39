/*
 * Builds navigation actions for the basket screen: a quantity selector that takes the stock count,
 * three add-on actions that carry only an action id, and an error action. The actions that carry
 * arguments are private NavDirections classes, and their Bundles are built only when arguments is
 * read.
 */
package com.ralvilix.digital.tru.fragment.bag

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.R

import java.io.Serializable

class BasketFragmentDirections private constructor() {
    private data class ActionBasketToQuantitySelector(val stockCount: kotlin.Int) : NavDirections {
        override val actionId = R.id.action_basket_to_quantity_selector

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("stockCount", this.stockCount)
                return result
            }
    }

    private data class ActionShowError(val error: Error) : NavDirections {
        override val actionId = R.id.action_showError

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The type check runs on the Error class rather than the instance, and Parcelable
                // is tried first, so a class that is both is stored as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(Error::class.java)) {
                    result.putParcelable("error", this.error as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Error::class.java)) {
                    result.putSerializable("error", this.error as Serializable)
                } else {
                    // Reached only when Error is neither type, and the exception is thrown each
                    // time arguments is read, not when the action is created.
                    throw UnsupportedOperationException(
                        Error::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    companion object {
        fun actionBasketToQuantitySelector(stockCount: Int): NavDirections =
            ActionBasketToQuantitySelector(stockCount)

        /**
         * ActionOnlyNavDirections carries just the action id, with an empty argument Bundle.
         */
        fun actionBasketToAddInstall(): NavDirections = ActionOnlyNavDirections(R.id.action_basket_to_add_install)

        fun actionBasketToAddWarranty(): NavDirections = ActionOnlyNavDirections(R.id.action_basket_to_add_warranty)

        fun actionBasketToAddGiftWrap(): NavDirections = ActionOnlyNavDirections(R.id.action_basket_to_add_gift_wrap)

        fun actionShowError(error: Error): NavDirections = ActionShowError(error)
    }
}
