/*
 * Builds the navigation actions that leave the filter dialog. Each companion factory wraps its
 * arguments in a private NavDirections data class, whose actionId names the target destination and
 * whose arguments getter packs the values into a Bundle under the keys "title", "filterItems" or
 * "range". Callers only receive the NavDirections interface, so the concrete classes stay hidden
 * and can change without touching call sites.
 */
package com.ralvilix.digital.tru.fragment.shop.product.refinement

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ralvilix.core.domain.product.model.Filter
import com.ralvilix.core.domain.product.model.Range
import com.ralvilix.digital.tru.R
import java.io.Serializable

/**
 * The private constructor keeps instances from being made, so the class serves only as a holder
 * for the companion factories.
 */
class FilterDialogFragmentDirections private constructor() {
  private data class ActionFilterDialogToFilterValueFragment(
    val title: String,
    val filterItems: Array<Filter.Item>
  ) : NavDirections {
    override val actionId: Int = R.id.action_filterDialog_to_filterValueFragment

    /**
     * A new Bundle is built on each read, so nothing a caller puts into one result reaches the
     * next.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("title", this.title)
      result.putParcelableArray("filterItems", this.filterItems)
      return result
    }
  }

  private data class ActionFilterDialogToFacetPriceFragment(
    val title: String,
    val range: Range
  ) : NavDirections {
    override val actionId: Int = R.id.action_filterDialog_to_facetPriceFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("title", this.title)
      // Decided at runtime from Range's class. Parcelable wins when both are implemented, and a
      // Range implementing neither makes arguments throw when navigation asks for the bundle.
      if (Parcelable::class.java.isAssignableFrom(Range::class.java)) {
        result.putParcelable("range", this.range as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Range::class.java)) {
        result.putSerializable("range", this.range as Serializable)
      } else {
        throw UnsupportedOperationException(Range::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    /**
     * The array is stored as given and only copied into a Bundle when arguments is read.
     */
    fun actionFilterDialogToFilterValueFragment(title: String, filterItems: Array<Filter.Item>):
        NavDirections = ActionFilterDialogToFilterValueFragment(title, filterItems)

    fun actionFilterDialogToFacetPriceFragment(title: String, range: Range): NavDirections =
        ActionFilterDialogToFacetPriceFragment(title, range)
  }
}
