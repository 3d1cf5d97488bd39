/*
 * Builds the navigation actions of the order detail screen. Only the document action is defined
 * here: it turns a document type and a URL into the browser screen's arguments. Every other
 * factory forwards its argument unchanged to NavAccountDirections.
 */
package com.ralvilix.digital.tru.fragment.account.order

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.NavAccountDirections
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.common.BrowserFragmentArgs
import com.ralvilix.digital.tru.fragment.common.ListDialogModel

class OrderDetailFragmentDirections private constructor() {
  /**
   * The document opens in the browser screen, so the arguments are the ones it reads: a static
   * link titled after the document type.
   */
  private data class OrderDetailsToDocs(
    val documentType: OrderDocumentType,
    val url: String
  ) : NavDirections {
    override val actionId: Int = R.id.orderDetailsToDocs

    /**
     * Rebuilt on each read, so every caller gets a fresh Bundle; TRACKING, for example, gives a
     * link titled "Tracking".
     */
    override val arguments: Bundle
      get() = BrowserFragmentArgs(StaticLink(documentType.title, url)).toBundle()
  }

  companion object {
    /**
     * Callers only see NavDirections, never the private class or its fields.
     */
    fun orderDetailsToDocs(documentType: OrderDocumentType, url: String): NavDirections =
        OrderDetailsToDocs(documentType, url)

    fun actionOrderDetailToMap(store: Store): NavDirections =
        NavAccountDirections.actionOrderDetailToMap(store)

    fun actionShowError(error: Error): NavDirections =
        NavAccountDirections.actionShowError(error)

    fun actionListDialog(listDialogModel: ListDialogModel): NavDirections =
        NavAccountDirections.actionListDialog(listDialogModel)

    fun actionOpenBrowser(staticLink: StaticLink): NavDirections =
        NavAccountDirections.actionOpenBrowser(staticLink)

    /**
     * The address may be null and is passed on as is.
     */
    fun actionOpenAddressForm(address: Address?): NavDirections =
        NavAccountDirections.actionOpenAddressForm(address)
  }
}
