/*
 * Builds the navigation actions of the home graph, each a NavDirections pairing a destination
 * action id with an argument Bundle. The browser action carries one StaticLink; the store locator
 * action carries no arguments.
 */
package com.ralvilix.digital.tru

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ralvilix.core.domain.config.model.StaticLink
import java.io.Serializable

class NavHomeDirections private constructor() {
  private data class ActionOpenBrowser(
    val staticLink: StaticLink
  ) : NavDirections {
    override val actionId: Int = R.id.action_openBrowser

    /**
     * The Bundle is rebuilt on each read, storing the link under "staticLink" as Parcelable if
     * StaticLink implements it, else as Serializable, and throwing if it implements neither.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(StaticLink::class.java)) {
        result.putParcelable("staticLink", this.staticLink as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(StaticLink::class.java)) {
        result.putSerializable("staticLink", this.staticLink as Serializable)
      } else {
        throw UnsupportedOperationException(StaticLink::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    /**
     * Callers only ever see the NavDirections interface, so the data class stays private.
     */
    fun actionOpenBrowser(staticLink: StaticLink): NavDirections =
        ActionOpenBrowser(staticLink)

    fun actionOpenStoreLocator(): NavDirections = ActionOnlyNavDirections(R.id.action_openStoreLocator)
  }
}
