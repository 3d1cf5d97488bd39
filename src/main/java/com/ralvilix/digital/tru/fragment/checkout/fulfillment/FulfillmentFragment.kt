/*
 * Runs the checkout fulfillment step, where the user picks home delivery or click-and-collect. A
 * radio option is enabled only when the order's delivery types include that mode and every product
 * in the order allows it. State is shared with the enclosing CheckoutFragment through two view
 * models, reached via the NavHostFragment parent. Checking an option swaps the matching child
 * fragment into flFulfillment, and the view model's fulfillmentType enables Continue. Continue
 * saves the order notes, and the orderNotesSaved event then opens contact details.
 */
package com.ralvilix.digital.tru.fragment.checkout.fulfillment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.ralvilix.core.base.BaseFragment
import com.ralvilix.core.base.UiError
import com.ralvilix.core.data.order.model.DeliveryType
import com.ralvilix.core.domain.order.model.FulfillmentType
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.core.presentation.order.viewmodel.OrderViewModel
import com.ralvilix.core.utils.view.SingleClick
import com.ralvilix.core.utils.view.gone
import com.ralvilix.digital.core.util.event.EventObserver
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.checkout.CheckoutFragment
import com.ralvilix.digital.tru.fragment.checkout.CheckoutStepsViewModel
import com.ralvilix.digital.tru.utilities.openConfirmationDialog
import com.ralvilix.digital.tru.utilities.openContactDetails
import kotlinx.android.synthetic.main.fragment_fulfillment.view.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FulfillmentFragment : BaseFragment(R.layout.fragment_fulfillment) {

    /**
     * Both child fragments are created again in every onViewCreated, so they must not be touched
     * before it runs.
     */
    private lateinit var homeDeliveryFragment: HomeDeliveryFragment
    private lateinit var collectionStoreFragment: CollectionStoreFragment


    /**
     * Holds the latest fulfillmentType emission and stays null until the first one, so analytics
     * on Continue is skipped until then.
     */
    var selectedFulfillmentType: FulfillmentType? = null
    /**
     * Scoped to the CheckoutFragment that owns the parent NavHostFragment; any other hosting makes
     * these casts throw.
     */
    private val checkoutStepsViewModel: CheckoutStepsViewModel by sharedViewModel(from = {
        (parentFragment as NavHostFragment).requireParentFragment() as CheckoutFragment
    })

    private val orderViewModel: OrderViewModel by sharedViewModel(from = {
        (parentFragment as NavHostFragment).requireParentFragment() as CheckoutFragment
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        homeDeliveryFragment = HomeDeliveryFragment()
        collectionStoreFragment = CollectionStoreFragment()

        checkoutStepsViewModel.updateCheckoutStep(1)
        // The delivery types are requested once, on the first order emission, and observed once.
        orderViewModel.order.observe(viewLifecycleOwner) {
            if (orderViewModel.deliveryTypes.value == null) orderViewModel.getDeliveryTypes()
        }
        orderViewModel.deliveryTypes.observe(viewLifecycleOwner) { deliveryTypes ->
                val cartInfo = orderViewModel.order.value ?: return@observe

                val deliveryTypeHomeDelivery = deliveryTypes.firstOrNull { it.mode == DeliveryType.Mode.HD }
                val deliveryTypeCnC = deliveryTypes.firstOrNull { it.mode == DeliveryType.Mode.CNC }

                // all on an empty product list is true, so an empty order leaves both modes open
                // when their delivery types exist.
                val isSupportedProductsHD = cartInfo.productList.all { it.availableForHD }
                val isSupportedProductsCNC = cartInfo.productList.all { it.availableForCnC }


                if (deliveryTypeHomeDelivery != null && isSupportedProductsHD) {
                    //check if no options are checked
                    requireView().rbHomeDelivery.isEnabled = true
                    // Home delivery becomes the default only if collect is not already checked, so
                    // a later emission keeps the user's choice. Setting isChecked in code still
                    // fires the listener below, which shows the home delivery child.
                    if (!requireView().rbCnc.isChecked)
                        requireView().rbHomeDelivery.isChecked = true
                    checkoutStepsViewModel.updateHdMsg(deliveryTypeHomeDelivery.message)
                    requireView().tvHomeDeliverySubTitle.text = deliveryTypeHomeDelivery.message

                } else {
                    requireView().rbHomeDelivery.isEnabled = false
                }


                if (deliveryTypeCnC != null && isSupportedProductsCNC) {
                    requireView().rbCnc.isEnabled = true
                    requireView().tvCncSubTitle.text = deliveryTypeCnC.message
                    // The home delivery block runs first, so collect is auto-selected only when
                    // home delivery ended up unchecked, for example when no HD type is returned or
                    // one product is not availableForHD.
                    if (!requireView().rbHomeDelivery.isChecked) {
                        requireView().homeDeliveryTimeline.gone()
                        requireView().rbCnc.isChecked = true
                    }
                } else {
                    requireView().rbCnc.isEnabled = false
                }
        }



        requireView().rbHomeDelivery.setOnCheckedChangeListener { rBtn, checked ->
            if (rBtn.isPressed) {
                requireView().rbCnc.isChecked = false
            }
            // Unchecking does nothing here; the child shown for the other button replaces this
            // one.
            if (checked) setChildFragment(homeDeliveryFragment)

        }

        requireView().rbCnc.setOnCheckedChangeListener { rBtn, checked ->
            if (rBtn.isPressed) {
                requireView().rbHomeDelivery.isChecked = false
                requireView().homeDeliveryTimeline.gone()
            }
            if (checked) setChildFragment(collectionStoreFragment)

        }




        orderViewModel.fulfillmentType.observe(viewLifecycleOwner) {
            if (FulfillmentType.HD == it) {
                // Both branches enable Continue only when the chosen fulfillment has details; the
                // non-HD branch also hides the home delivery timeline.
                requireView().bContinue.isEnabled = it.details != null
            } else {
                requireView().homeDeliveryTimeline.gone()
                requireView().bContinue.isEnabled = it.details != null
            }
            selectedFulfillmentType = it
        }

        // move to contact detail page once the order notes are saved
        requireView().bContinue.setOnClickListener(object : SingleClick() {
            override fun singleClick(v: View) {
                // Notes are saved only under a NavHostFragment parent, while the shipping method
                // is still logged on every click.
                if (parentFragment is NavHostFragment) {
                    val listAdapter =
                        (((parentFragment as NavHostFragment).requireParentFragment()) as CheckoutFragment).shippingOrderProductsAdapter
                    orderViewModel.saveOrderNote(listAdapter.getOrderNotesWithShipmentId())
                }
                selectedFulfillmentType?.let { appAnalyticsLogger.setShippingMethod(it) }

            }
        })

        // The lambda ignores the Boolean payload, so any emission of this event opens contact
        // details.
        orderViewModel.orderNotesSaved.observe(viewLifecycleOwner, EventObserver<Boolean> {
            findNavController().openContactDetails()
        })
    }

    private fun setChildFragment(childFragment: BaseFragment) {
        // The transaction runs on this fragment's child manager and replaces whatever fills flFulfillment.
        val ft = childFragmentManager.beginTransaction()
        ft.replace(R.id.flFulfillment, childFragment)

        // commit schedules the replacement rather than applying it at once.
        ft.commit()
    }

    override val willHandleError: Boolean
        get() = true

    override fun showError(error: UiError?) {
        // Only the PRODUCT_VALIDATION_FAILED code gets a custom dialog; every other code goes to
        // the base handler.
        if (error!!.errorCode == "PRODUCT_VALIDATION_FAILED") {
            findNavController().openConfirmationDialog(
                Error(
                    "",
                    actionTitle = resources.getString(R.string.ok),
                    subTitle = resources.getString(R.string.offline_product_removal_warning_1)
                )
            )
            // The listener is set after the dialog opens and ignores the result bundle. Any
            // confirmation sets the shared offline-product flag on CheckoutFragment and goes back.
            setFragmentResultListener("confirmation-request") { _, _ ->
                CheckoutFragment.isOfflineProductFound = true
                activity?.onBackPressed()
            }
        } else
            super.showError(error)

    }


}
