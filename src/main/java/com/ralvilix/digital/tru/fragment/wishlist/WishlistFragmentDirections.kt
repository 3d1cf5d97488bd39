/*
 * Builds the navigation action that shows an error from the wishlist: actionShowError wraps the
 * Error in a private data class whose arguments bundle carries it under one key, choosing
 * Parcelable or Serializable storage from the Error class itself.
 */
package com.ralvilix.digital.tru.fragment.wishlist

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.R

import java.io.Serializable

/**
 * Only the companion's factory is reachable; the private constructor keeps the class from being
 * instantiated.
 */
class WishlistFragmentDirections private constructor() {
    private data class ActionShowError(val error: Error) : NavDirections {
        override val actionId = R.id.action_showError

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read; if Error implements neither interface, every
                // read throws UnsupportedOperationException.
                val result = Bundle()
                // The key "error" must match the argument name ConfirmationDialogArgs reads.
                // Parcelable is tried before Serializable, as in the other Directions.
                if (Parcelable::class.java.isAssignableFrom(Error::class.java)) {
                    result.putParcelable("error", this.error as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Error::class.java)) {
                    result.putSerializable("error", this.error as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        Error::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    companion object {
        fun actionShowError(error: Error): NavDirections = ActionShowError(error)
    }
}
