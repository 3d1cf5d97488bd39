/*
 * Shows a collapsed dialog with a close icon, a title and a body text, both read from string
 * resources that each subclass passes to the constructor; the installation and warranty subclasses
 * differ only in those two ids.
 */
package com.ralvilix.digital.tru.fragment.shop.product.detail

import android.widget.TextView
import androidx.annotation.StringRes
import com.ralvilix.core.presentation.common.components.CustomDialogFragment
import com.ralvilix.digital.tru.R

/**
 * The "more about" sheet of a product option (installation, warranty): a title and a text that
 * explains the service.
 */
abstract class MoreAboutDialog(
  @StringRes private val titleRes: Int,
  @StringRes private val descriptionRes: Int
) : CustomDialogFragment() {

  override val isExpanded: Boolean
    get() = false
  override val drawableResource: Int
    get() = R.drawable.ic_close
  override val layoutResId: Int
    get() = R.layout.dialog_description
  /**
   * Looked up on every read, which needs the fragment to be attached to a context.
   */
  override val title: String
    get() = getString(titleRes)

  override fun initView() {
    contentView.findViewById<TextView>(R.id.tvDescription).text = getString(descriptionRes)
  }
}

class MoreAboutInstallationDialog : MoreAboutDialog(
  R.string.more_about_installation_title,
  R.string.more_about_installation_description
)

class MoreAboutWarrantyDialog : MoreAboutDialog(
  R.string.more_about_warranty_title,
  R.string.more_about_warranty_description
)
