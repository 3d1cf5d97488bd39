/*
 * Holds the three navigation arguments of the secure card screen and converts them to and from a
 * Bundle under the keys card, orderId and hdMessage. The card is stored as Parcelable or
 * Serializable, depending on which interface Card implements, and is read back by a cast.
 * fromBundle requires all three keys to be present; card and orderId must also be non-null, while
 * hdMessage may be null.
 */
package com.ralvilix.digital.tru.fragment.checkout.payment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ralvilix.core.domain.account.card.model.Card
import java.io.Serializable

data class SecureCardFragmentArgs(
  val card: Card,
  val orderId: String,
  val hdMessage: String?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a Card that implements both is stored as Parcelable; a Card
    // that implements neither throws.
    if (Parcelable::class.java.isAssignableFrom(Card::class.java)) {
      result.putParcelable("card", this.card as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Card::class.java)) {
      result.putSerializable("card", this.card as Serializable)
    } else {
      throw UnsupportedOperationException(Card::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putString("orderId", this.orderId)
    // hdMessage is written even when null, so the key always exists and fromBundle accepts it.
    result.putString("hdMessage", this.hdMessage)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SecureCardFragmentArgs {
      // The class loader is set so that the stored Card can be unmarshalled.
      bundle.classLoader = SecureCardFragmentArgs::class.java.classLoader
      val __card : Card?
      if (bundle.containsKey("card")) {
        if (Parcelable::class.java.isAssignableFrom(Card::class.java) ||
            Serializable::class.java.isAssignableFrom(Card::class.java)) {
          // A single get call covers both the Parcelable and the Serializable form written by
          // toBundle.
          __card = bundle.get("card") as Card?
        } else {
          throw UnsupportedOperationException(Card::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__card == null) {
          throw IllegalArgumentException("Argument \"card\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"card\" is missing and does not have an android:defaultValue")
      }
      val __orderId : String?
      if (bundle.containsKey("orderId")) {
        __orderId = bundle.getString("orderId")
        if (__orderId == null) {
          throw IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
      }
      val __hdMessage : String?
      if (bundle.containsKey("hdMessage")) {
        __hdMessage = bundle.getString("hdMessage")
      } else {
        throw IllegalArgumentException("Required argument \"hdMessage\" is missing and does not have an android:defaultValue")
      }
      return SecureCardFragmentArgs(__card, __orderId, __hdMessage)
    }
  }
}
