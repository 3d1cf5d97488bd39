/*
 * Moves the single optional card argument of the card payment form into and out of a Bundle under
 * the key "card". Both directions check at runtime whether Card is Parcelable or Serializable and
 * use the matching Bundle call. They throw UnsupportedOperationException if Card is neither.
 */
package com.ralvilix.digital.tru.fragment.checkout.payment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ralvilix.core.domain.account.card.model.Card
import java.io.Serializable

data class PayCardFormFragmentArgs(
    val card: Card?
) : NavArgs {
    /**
     * The warning is silenced because the compiler cannot prove the cast, but each cast is reached
     * only when isAssignableFrom has shown that Card implements that interface.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Card::class.java)) {
            result.putParcelable("card", this.card as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Card::class.java)) {
            result.putSerializable("card", this.card as Serializable?)
        } else {
            throw UnsupportedOperationException(Card::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PayCardFormFragmentArgs {
            // The class loader is set before reading so the bundle can rebuild Card from this
            // app's classes.
            bundle.classLoader = PayCardFormFragmentArgs::class.java.classLoader
            val __card : Card?
            if (bundle.containsKey("card")) {
                if (Parcelable::class.java.isAssignableFrom(Card::class.java) ||
                        Serializable::class.java.isAssignableFrom(Card::class.java)) {
                    // A key stored with a null value gives a null card, which the form then leaves
                    // empty.
                    __card = bundle.get("card") as Card?
                } else {
                    throw UnsupportedOperationException(Card::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // The key must be present even though the card may be null, since no default is
                // defined.
                throw IllegalArgumentException("Required argument \"card\" is missing and does not have an android:defaultValue")
            }
            return PayCardFormFragmentArgs(__card)
        }
    }
}
