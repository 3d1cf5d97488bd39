package kotlinx.android.synthetic.main.view_loyalty_programme.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvilix.core.presentation.common.components.InfoView
import com.ralvilix.digital.core.R

/**
 * Accessors for the views of layout view_loyalty_programme, looked up under the view they are called on.
 */
val View.tvLoyaltyPoints get() = findViewById<TextView>(R.id.tvLoyaltyPoints)
val View.barcode get() = findViewById<ImageView>(R.id.barcode)
val View.tvCardNumber get() = findViewById<TextView>(R.id.tvCardNumber)
val View.ivLoyaltyWarning get() = findViewById<InfoView>(R.id.ivLoyaltyWarning)
