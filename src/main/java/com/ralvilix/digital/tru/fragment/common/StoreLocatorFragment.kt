/*
 * Shows stores on a MapView with a bottom sheet that holds a store list and a city list, both fed
 * by an activity-shared StoresViewModel. Once the view exists, the map is created and loaded
 * asynchronously, the lists are wired to click handlers, stores are requested, and LiveData
 * observers push the stores and selectable cities into the lists. Picking a city filters the
 * current stores locally. Tapping a store collapses the sheet, drops a marker and animates the
 * camera, but only after onMapReady has stored the map. Every fragment lifecycle callback is
 * forwarded to the MapView, whose state is saved under its own bundle key and restored in
 * onCreate.
 */
package com.ralvilix.digital.tru.fragment.common

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.ralvilix.core.base.BaseActivity
import com.ralvilix.core.base.BaseFragment
import com.ralvilix.core.domain.city.model.City
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.city.store.model.StoreClickType
import com.ralvilix.core.presentation.store.viewmodels.StoresViewModel
import com.ralvilix.digital.tru.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.ui.IconGenerator
import kotlinx.android.synthetic.main.fragment_store_locator.*
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

private const val TAG = "StoreLocatorFragment"

/**
 * Open with a layout parameter so subclasses can supply another layout, which must still contain
 * the synthetic view ids used here.
 */
open class StoreLocatorFragment(@LayoutRes layoutId: Int = R.layout.fragment_store_locator) : BaseFragment(layoutId), OnMapReadyCallback {

    private lateinit var behaviour: BottomSheetBehavior<LinearLayout>
    /**
     * Assigned only in onMapReady, so any earlier access throws; that is why onStoreTapped checks
     * isInitialized.
     */
    private lateinit var googleMap: GoogleMap
    /**
     * Null on first creation; onCreate fills it from saved state before onViewCreated passes it to
     * the MapView.
     */
    private var mapViewBundle: Bundle? = null

    /**
     * Koin resolves this from the host activity, so other fragments of that activity see the same
     * stores and cities.
     */
    protected val storesViewModel: StoresViewModel by lazy {
        getSharedViewModel<StoresViewModel>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The MapView must be created before getMapAsync; onMapReady is called back later, not
        // during this call.
        mapView?.onCreate(mapViewBundle)
        mapView?.getMapAsync(this)
        super.onViewCreated(view, savedInstanceState)
        // The list views are built here before subscribeData starts submitting lists to them.
        initViews()
        subscribeData()
    }

    private fun initViews() {
        this.behaviour = BottomSheetBehavior.from(bottomSheetLayout)
        initStoreMapView()
        if (activity != null) {
            val baseActivity = activity as BaseActivity
            baseActivity.apply {
                // The layout's toolbar becomes the action bar; its built-in title is hidden
                // because tbTitle shows the text instead.
                setSupportActionBar(this@StoreLocatorFragment.toolbarCommon)
                supportActionBar?.setDisplayShowTitleEnabled(false)
            }
        }
        setAppBarTitle(resources.getString(R.string.store_locator))
        // Must run after setSupportActionBar, since it configures the supportActionBar set there.
        enableBackButton(true)
        fetchStores()
    }

    /**
     * Open so subclasses can load a different set; results arrive through the stores LiveData, not
     * a return value.
     */
    open fun fetchStores() {
        storesViewModel.getAllStores()
    }

    private fun initStoreMapView() {
        storeListView.build(::onStoreClicked)
        cityListView.build(::onCitySelected, enableSelection = true)
    }

    private fun subscribeData() {
        // Bound to viewLifecycleOwner so the observers stop when the view is destroyed.
        storesViewModel.stores.observe(viewLifecycleOwner) { stores ->
            storeListView.submitList(stores)
        }
        storesViewModel.selectableCities.observe(viewLifecycleOwner) { cities ->
            cityListView.submitList(cities)
        }
    }

    private fun onCitySelected(city: City) {
        Log.d(TAG, "onCitySelected: ")
        storesViewModel.updateSelectableCity(city)
        // Filters the current value by city name without changing the LiveData, e.g. stores in two
        // cities with one selected show only that city's stores until stores emits again and
        // restores the full list.
        storesViewModel.stores.value?.let { stores ->
            storeListView.submitList(stores.filter { it.address.area.city.name == city.name })
        }
    }

    /**
     * Hook for subclasses; by default a selected store is handled like a plain tap.
     */
    open fun onStoreSelected(store: Store) {
        onStoreTapped(store)
    }

    private fun onStoreTapped(store: Store) {
        behaviour.state = BottomSheetBehavior.STATE_COLLAPSED
        // Until the map is ready (or where it cannot draw) only the list answers the tap.
        if (!::googleMap.isInitialized) return
        // Keeps the camera at zoom 12 or closer while it moves; the idle listener set in moveMapTo
        // clears the limit afterwards.
        googleMap.setMinZoomPreference(12F)
        moveMapTo(store)
    }

    private fun onStoreClicked(store: Store) {
        // Other click types are ignored.
        when (store.clickType) {
            StoreClickType.None -> onStoreTapped(store)
            StoreClickType.Selected -> onStoreSelected(store)
            else -> { }
        }
    }

    private fun moveMapTo(store: Store) {
        val latLng = LatLng(store.latitude, store.longitude)
        // Each call adds a new marker, and earlier markers stay on the map.
        addStoreMarker(store)
        // Replaces any previous idle listener, so only the latest move resets the zoom limits.
        googleMap.setOnCameraIdleListener {
            googleMap.resetMinMaxZoomPreference()
        }
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng))
    }

    private fun addStoreMarker(store: Store) {
        val latLng = LatLng(store.latitude, store.longitude)
        val iconGenerator = IconGenerator(requireContext())

        iconGenerator.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                com.ralvilix.digital.tru.R.drawable.ic_location_pin
            )
        )

        val inflater =
            requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The parent is passed only for layout params; attachToRoot is false, so the view is not
        // added to the hierarchy.
        val view = inflater.inflate(R.layout.cluster_view, this.view?.parent as? ViewGroup, false)

        iconGenerator.setContentView(view)
        // Renders store.position as the text of the icon drawn over the pin background.
        val icon: Bitmap = iconGenerator.makeIcon(store.position)

        val markerOptions = MarkerOptions()
            .position(latLng)
            .icon(BitmapDescriptorFactory.fromBitmap(icon))
            .anchor(iconGenerator.anchorU, iconGenerator.anchorV)

        googleMap.addMarker(markerOptions)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Reuses a bundle already stored under the key; otherwise it creates and attaches one so
        // the MapView writes into outState.
        var mapViewBundle = outState.getBundle(MAP_VIEW_BUNDLE_KEY)
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle(MAP_VIEW_BUNDLE_KEY, mapViewBundle)
        }

        mapView?.onSaveInstanceState(mapViewBundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAP_VIEW_BUNDLE_KEY)
        }
    }

    override fun onMapReady(gmap: GoogleMap) {
        googleMap = gmap

        googleMap.uiSettings.isScrollGesturesEnabled = true
        googleMap.uiSettings.isZoomGesturesEnabled = true

        // The first camera position is a fixed coordinate, not a store.
        moveMapToLocation(LatLng(22.319300, 114.169400))
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onDestroyView() {
        mapView?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        mapView?.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    private fun moveMapToLocation(latLng: LatLng) {
        googleMap.setOnCameraIdleListener {
            googleMap.resetMinMaxZoomPreference()
        }
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng))
    }

    /**
     * The title is silently dropped when no activity is attached or tbTitle is absent.
     */
    private fun setAppBarTitle(title: String?) {
        if (activity != null) {
            if (tbTitle != null) {
                tbTitle!!.text = title
            }
        }
    }

    private fun enableBackButton(isEnabled: Boolean, @DrawableRes resId: Int = R.drawable.ic_back) {
        if (activity != null) {
            val baseActivity = activity as BaseActivity
            baseActivity.supportActionBar?.apply {
                setHomeAsUpIndicator(ContextCompat.getDrawable(requireContext(), resId))
                setDisplayHomeAsUpEnabled(isEnabled)
            }
        }
    }

    companion object {
        /**
         * Key of the nested bundle that holds the MapView's own saved state.
         */
        private const val MAP_VIEW_BUNDLE_KEY = "MAP_VIEW_BUNDLE_KEY"
    }
}
