package kotlinx.android.synthetic.main.fragment_wishlist

import android.widget.Button
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.digital.tru.R

/**
 * The views of layout fragment_wishlist that WishlistFragment uses, looked up in the fragment's
 * view as the Kotlin Android Extensions did; valid while the fragment has its view.
 */
val Fragment.rvWishlistItems: RecyclerView
    get() = requireView().findViewById(R.id.rvWishlistItems)

val Fragment.errorView: LinearLayout
    get() = requireView().findViewById(R.id.errorView)

val Fragment.startShopping: Button
    get() = requireView().findViewById(R.id.startShopping)

val Fragment.wishlistParent: CoordinatorLayout
    get() = requireView().findViewById(R.id.wishlistParent)
