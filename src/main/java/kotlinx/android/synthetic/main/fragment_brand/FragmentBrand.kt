package kotlinx.android.synthetic.main.fragment_brand

import androidx.fragment.app.Fragment
import com.ralvilix.core.presentation.shop.components.BrandView
import com.ralvilix.digital.tru.R

/**
 * The views of layout fragment_brand that BrandFragment uses, looked up in the fragment's view as
 * the Kotlin Android Extensions did.
 */
val Fragment.brandView: BrandView
    get() = requireView().findViewById(R.id.brandView)
