package kotlinx.android.synthetic.main.list_item_card_cvv.view

import android.view.View
import android.widget.RadioButton
import com.google.android.material.textfield.TextInputEditText
import com.ralvilix.core.presentation.common.components.InfoView
import com.ralvilix.core.presentation.shop.components.ExpandableLayout
import com.ralvilix.digital.core.R

/**
 * Accessors for the views of layout list_item_card_cvv, looked up under the view they are called on.
 */
val View.rbExpand get() = findViewById<RadioButton>(R.id.rbExpand)
val View.cardDetails get() = findViewById<InfoView>(R.id.cardDetails)
val View.expandableLayout get() = findViewById<ExpandableLayout>(R.id.expandableLayout)
val View.tetCVV get() = findViewById<TextInputEditText>(R.id.tetCVV)
