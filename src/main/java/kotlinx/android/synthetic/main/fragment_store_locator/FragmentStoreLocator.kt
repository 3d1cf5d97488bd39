package kotlinx.android.synthetic.main.fragment_store_locator

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.MapView
import com.ralvilix.core.presentation.store.components.CityListView
import com.ralvilix.core.presentation.store.components.StoreListView
import com.ralvilix.digital.tru.R

/**
 * The views of layout fragment_store_locator that StoreLocatorFragment uses, looked up in the
 * fragment's view as the Kotlin Android Extensions did. The map view and the title are null once
 * the fragment's view is gone.
 */
val Fragment.mapView: MapView?
    get() = view?.findViewById(R.id.mapView)

val Fragment.bottomSheetLayout: LinearLayout
    get() = requireView().findViewById(R.id.bottomSheetLayout)

val Fragment.toolbarCommon: Toolbar
    get() = requireView().findViewById(R.id.toolbarCommon)

val Fragment.tbTitle: TextView?
    get() = view?.findViewById(R.id.tbTitle)

val Fragment.storeListView: StoreListView
    get() = requireView().findViewById(R.id.storeListView)

val Fragment.cityListView: CityListView
    get() = requireView().findViewById(R.id.cityListView)
