/*
 * Extension properties over a view inflated from the collection store layout. Each one finds a
 * single child by id under the receiver on every access, with nothing cached, so a missing id
 * yields null and repeated reads search again.
 */
package kotlinx.android.synthetic.main.fragment_collection_store.view

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ralvilix.core.presentation.store.components.CityListView
import com.ralvilix.core.presentation.store.components.StoreListView
import com.ralvilix.digital.tru.R

/**
 * Accessors for the views of layout fragment_collection_store, looked up under the view they are
 * called on.
 */
val View.storeListLayout get() = findViewById<View>(R.id.storeListLayout)
val View.storeSelectedLayout get() = findViewById<View>(R.id.storeSelectedLayout)
val View.cityName get() = findViewById<TextView>(R.id.cityName)
val View.tvStoreAddress get() = findViewById<TextView>(R.id.tvStoreAddress)
val View.bSelectStore get() = findViewById<Button>(R.id.bSelectStore)
val View.storeListView get() = findViewById<StoreListView>(R.id.storeListView)
val View.cityListView get() = findViewById<CityListView>(R.id.cityListView)
