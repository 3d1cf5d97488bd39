/*
 * Fills basket rows in a RecyclerView from a list of Product values, with ListAdapter and
 * ProductsDiffCallback deciding which rows change when a new list is submitted. onBindViewHolder
 * writes the image, promotion, prices, badges, quantity, add-on labels and delivery details into
 * the row, and sends each tap to BasketItemActions. Add-on taps reach the handler only when that
 * object also implements BasketWithAddons. Add-on views are hidden first and then shown again as
 * needed. A local flag that records whether any add-on is applied ends up setting whether the
 * quantity button is enabled.
 */
package com.ralvilix.digital.tru.fragment.bag

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.domain.product.model.ProductOption
import com.ralvilix.core.domain.product.model.StockType
import com.ralvilix.core.domain.product.model.ToysRUsSpecific
import com.ralvilix.core.presentation.order.components.BasketItemActions
import com.ralvilix.core.presentation.shop.product.adapters.ProductsDiffCallback
import com.ralvilix.core.utils.view.SingleClick
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.invisible
import com.ralvilix.core.utils.view.loadAsBitmap
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.core.util.Formatter
import com.ralvilix.digital.tru.R
import kotlinx.android.synthetic.main.basket_item_row.view.*

class BasketItemAdapter(
    private val basketItemActions: BasketItemActions
) : ListAdapter<Product, ViewHolder>(ProductsDiffCallback()) {

    // Inflates with attachToRoot false, because the RecyclerView adds the row to itself later.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.basket_item_row, parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = getItem(position)
        // A null thumbnail URL is passed on as an empty string, so loadAsBitmap always receives a
        // non-null value.
        holder.itemView.ivProduct.loadAsBitmap(product.thumbImageUrl ?: "")
        // Every bind either shows this product's promotion message or hides the view, so a
        // recycled row never keeps a promotion from an earlier product.
        product.promotion?.let {
            holder.itemView.tvProductPromotion.text = it.message
            holder.itemView.tvProductPromotion.show()
        } ?: holder.itemView.tvProductPromotion.gone()

        holder.itemView.tvDescription.text = product.productName
        // One Formatter, built from the row's context, formats every price in this bind except the
        // add-on rates, which each get a fresh Formatter.
        val toysozFormatter = Formatter(holder.itemView.context)
        holder.itemView.actualPrice.text =
            toysozFormatter.getTotalPrice(product.actualPrice, true)
        // OR-ing in STRIKE_THRU_TEXT_FLAG keeps any other paint flags already set, and applying it
        // again on a recycled row leaves the result unchanged.
        holder.itemView.slashedPrice.paintFlags =
            holder.itemView.slashedPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        holder.itemView.slashedPrice.text = toysozFormatter.getSlashedPrice(product.actualPrice)
        holder.itemView.sellingPrice.text =
            toysozFormatter.getTotalPrice(product.salePrice, true)

        // A null or empty badge list hides the badge view. Otherwise the view is built with
        // list_item_badge and given the list with null entries removed.
        if (product.badgeList.isNullOrEmpty()) {
            holder.itemView.badgeView.gone()
        } else {
            holder.itemView.badgeView.show()
            holder.itemView.badgeView.build(R.layout.list_item_badge, false)
            holder.itemView.badgeView.submitList(product.badgeList.filterNotNull())
        }

        when {
            // A sale price at or above the actual price means there is no discount. For example,
            // actual 20 and sale 20 hides the slashed price, makes the selling price invisible
            // while keeping its space, shows the actual price and takes the row total from
            // totalPrice. Actual 20 and sale 15 goes to the else branch instead: the slashed and
            // selling prices show, and the total comes from subTotalPrice.
            product.salePrice >= product.actualPrice -> {
                holder.itemView.slashedPrice.gone()
                holder.itemView.sellingPrice.invisible()
                holder.itemView.actualPrice.show()
                holder.itemView.tvProductPrice.text =
                    toysozFormatter.getTotalPrice(product.totalPrice, true)
            }
            else -> {
                holder.itemView.tvProductPrice.text =
                    toysozFormatter.getTotalPrice(product.subTotalPrice, true)
                holder.itemView.slashedPrice.show()
                holder.itemView.sellingPrice.show()
                holder.itemView.actualPrice.invisible()
            }
        }

        // The quantity field shows the current count, and a click asks the actions to change it
        // for this product. The field is enabled only for InStock, and the warning icon shows only
        // for OutOfStock, so any other stock type gets a disabled field with no warning.
        holder.itemView.tilQuantity.setText(product.quantitySelected.toString())
        holder.itemView.tilQuantity.setOnClickListener {
            basketItemActions.changeQuantity(product)
        }
        holder.itemView.tilQuantity.isEnabled = product.stockType == StockType.InStock
        holder.itemView.ivBasketItemWarning.isVisible =
            product.stockType == StockType.OutOfStock

        // Remove and move-to-wish-list both pass the product captured in this bind, not one looked
        // up again when the tap happens.
        holder.itemView.tvRemoveBtn.setOnClickListener {
            basketItemActions.remove(product)
        }
        holder.itemView.tvMoveToWishListBtn.setOnClickListener {
            basketItemActions.moveToWishList(product)
        }

        // The quantity can't be changed once an add-on is applied
        var isEnabled = true
        // A recycled row may still show another product's add-ons; the branches below show only
        // the ones this product has.
        hideViews(
            holder.itemView.tvInstallation, holder.itemView.tvInstallationPrice,
            holder.itemView.tvWarranty, holder.itemView.tvWarrantyPrice,
            holder.itemView.tvGiftWrap, holder.itemView.tvGiftWrapAmount
        )
        (product.appSpecificData as? ToysRUsSpecific)?.basketAddons?.let { addons ->
            if (addons.isNotEmpty()) {
                // find returns the first add-on of each type, so any later add-on of the same type
                // in the list is ignored.
                val warranty = addons.find { it.type == ProductOption.Type.Warranty }
                val installation = addons.find { it.type == ProductOption.Type.Installation }
                val giftWrap = addons.find { it.type == ProductOption.Type.GiftWrap }

                // When an installation item is applied, its name is shown with a trailing space,
                // its rate as a currency price, and the "on" icon, and the flag is cleared. When
                // none is applied, the generic label shows with an empty price and the "off" icon.
                // Either way both views become visible. With no installation add-on, both are
                // hidden.
                installation?.let {
                    it.items.firstOrNull { it.isApplied }?.let {
                        holder.itemView.tvInstallation.text = "${it.name}" + " "
                        holder.itemView.tvInstallation.setTextColor(
                            ContextCompat.getColor(holder.itemView.context, R.color.blue)
                        )
                        holder.itemView.tvInstallationPrice.text =
                            Formatter(holder.itemView.context).getPriceWithCurrency(it.rate)
                        holder.itemView.tvInstallation.setCompoundDrawablesWithIntrinsicBounds(
                            holder.itemView.context.getDrawable(R.drawable.ic_assembly),
                            null,
                            null,
                            null
                        )
                        isEnabled = false
                    } ?: run {
                        holder.itemView.tvInstallation.text =
                            "${holder.itemView.context.getString(R.string.installation)}"
                        holder.itemView.tvInstallation.setTextColor(
                            ContextCompat.getColor(holder.itemView.context, R.color.blue)
                        )
                        holder.itemView.tvInstallationPrice.text = ""
                        holder.itemView.tvInstallation.setCompoundDrawablesWithIntrinsicBounds(
                            holder.itemView.context.getDrawable(R.drawable.ic_assembly_off),
                            null,
                            null,
                            null
                        )
                    }
                    holder.itemView.tvInstallation.show()
                    holder.itemView.tvInstallationPrice.show()
                } ?: hideViews(
                    holder.itemView.tvInstallation,
                    holder.itemView.tvInstallationPrice
                )

                // Warranty follows the same rule as installation: an applied item shows its name,
                // rate and the ic_warranty icon and clears the flag. Otherwise the plain label
                // shows with an empty price and ic_warranty_off.
                warranty?.let {
                    it.items.firstOrNull { it.isApplied }?.let {
                        holder.itemView.tvWarranty.text = "${it.name}" + " "
                        holder.itemView.tvWarranty.setTextColor(
                            ContextCompat.getColor(
                                holder.itemView.context,
                                R.color.blue
                            )
                        )
                        holder.itemView.tvWarrantyPrice.text =
                            Formatter(holder.itemView.context).getPriceWithCurrency(it.rate)
                        holder.itemView.tvWarranty.setCompoundDrawablesWithIntrinsicBounds(
                            holder.itemView.context.getDrawable(R.drawable.ic_warranty),
                            null,
                            null,
                            null
                        )
                        isEnabled = false
                    } ?: run {
                        holder.itemView.tvWarranty.text =
                            "${holder.itemView.context.getString(R.string.warranty)}"
                        holder.itemView.tvWarranty.setTextColor(
                            ContextCompat.getColor(holder.itemView.context, R.color.blue)
                        )
                        holder.itemView.tvWarrantyPrice.text = ""
                        holder.itemView.tvWarranty.setCompoundDrawablesWithIntrinsicBounds(
                            holder.itemView.context.getDrawable(R.drawable.ic_warranty_off),
                            null,
                            null,
                            null
                        )
                    }
                    holder.itemView.tvWarranty.show()
                    holder.itemView.tvWarrantyPrice.show()
                } ?: hideViews(
                    holder.itemView.tvWarranty,
                    holder.itemView.tvWarrantyPrice
                )

                // Gift wrap follows the same rule, using the gift_wrap icon when an item is
                // applied and ic_present_off when none is. An applied item also clears the flag.
                giftWrap?.let {
                    it.items.firstOrNull { it.isApplied }?.let {
                        holder.itemView.tvGiftWrap.text = "${it.name}" + " "
                        holder.itemView.tvGiftWrap.setTextColor(
                            ContextCompat.getColor(
                                holder.itemView.context,
                                R.color.blue
                            )
                        )
                        holder.itemView.tvGiftWrapAmount.text =
                            Formatter(holder.itemView.context).getPriceWithCurrency(it.rate)
                        holder.itemView.tvGiftWrap.setCompoundDrawablesWithIntrinsicBounds(
                            holder.itemView.context.getDrawable(R.drawable.gift_wrap),
                            null,
                            null,
                            null
                        )
                        isEnabled = false
                    } ?: run {
                        holder.itemView.tvGiftWrap.text =
                            "${holder.itemView.context.getString(R.string.gift_wrapping)}"
                        holder.itemView.tvGiftWrap.setTextColor(
                            ContextCompat.getColor(holder.itemView.context, R.color.blue)
                        )
                        holder.itemView.tvGiftWrapAmount.text = ""
                        holder.itemView.tvGiftWrap.setCompoundDrawablesWithIntrinsicBounds(
                            holder.itemView.context.getDrawable(R.drawable.ic_present_off),
                            null,
                            null,
                            null
                        )
                    }

                    holder.itemView.tvGiftWrap.show()
                    holder.itemView.tvGiftWrapAmount.show()

                } ?: hideViews(holder.itemView.tvGiftWrap, holder.itemView.tvGiftWrapAmount)
            }
        }
        // The quantity button is disabled if any of the three add-on types has an applied item.
        // For example, an applied warranty alone gives false. With a null or empty add-on list,
        // the flag stays true. This is separate from tilQuantity, whose enabled state comes only
        // from the stock type.
        holder.itemView.quantityButton.isEnabled = isEnabled
        // The listener reads appSpecificData again when the tap happens and passes the whole
        // add-on list. If the add-ons are missing, or the actions object is not a
        // BasketWithAddons, the tap does nothing.
        holder.itemView.tvWarranty.setOnClickListener {
            (product.appSpecificData as? ToysRUsSpecific)?.basketAddons?.let {
                if (basketItemActions is BasketWithAddons) {
                    ((basketItemActions as BasketWithAddons).onWarrantySelected(product, it))
                }
            }
        }
        // Installation taps follow the same guard as warranty taps and go to
        // onInstallationSelected.
        holder.itemView.tvInstallation.setOnClickListener {
            (product.appSpecificData as? ToysRUsSpecific)?.basketAddons?.let {
                if (basketItemActions is BasketWithAddons) {
                    ((basketItemActions as BasketWithAddons).onInstallationSelected(product, it))
                }
            }
        }
        // Gift-wrap taps go through a SingleClick subclass rather than a plain lambda. Its
        // singleClick carries the same guard and calls onGiftSelected.
        holder.itemView.tvGiftWrap.setOnClickListener(object : SingleClick() {
            override fun singleClick(v: View) {
                (product.appSpecificData as? ToysRUsSpecific)?.basketAddons?.let {
                    if (basketItemActions is BasketWithAddons) {
                        ((basketItemActions as BasketWithAddons).onGiftSelected(product, it))
                    }
                }
            }
        })
        // When both flags are set, the text says both are available. When only click and collect
        // is set, it says click and collect only. Every other case, including neither flag, falls
        // to the home-delivery text. The no-flag case is handled just below by hiding the options
        // view.
        holder.itemView.tvDeliveryType.text = if (product.availableForCnC && product.availableForHD)
            "Available for both"
        else if (product.availableForCnC)
            "Click and collect only item"
        else
            "Home delivery only item"

        if (!product.availableForHD && !product.availableForCnC) {
            holder.itemView.deliveryOptionsView.gone()
        } else {
            holder.itemView.deliveryOptionsView.show()
            // The seller, delivery proposition and day range come from ToysRUsSpecific and are
            // null when appSpecificData is another type. The callback leads to seeStores through
            // openProductAvailability.
            holder.itemView.deliveryOptionsView.bindData(
                product.availableForHD,
                product.availableForCnC,
                false,
                sellerName = (product.appSpecificData as? ToysRUsSpecific)?.soldShippedBy,
                deliveryProposition = (product.appSpecificData as? ToysRUsSpecific)?.deliveryProposition,
                minDays = (product.appSpecificData as? ToysRUsSpecific)?.minNoOfDaysToDeliver,
                maxDays = (product.appSpecificData as? ToysRUsSpecific)?.maxNoOfDaysToDeliver,
                callback = { openProductAvailability() }
            )
        }
    }

    // This is the only path from the delivery options view back to the actions: it forwards to
    // seeStores with no product argument.
    private fun openProductAvailability() {
        basketItemActions.seeStores()
    }

    // Hides add-on label and price views: all of them before binding, and those of an add-on type
    // absent from a non-empty list.
    private fun hideViews(vararg views: View) {
        views.forEach { it.gone() }
    }
}
