package kotlinx.android.synthetic.main.list_item_sub_categories.view

import android.view.View
import android.widget.TextView
import com.ralvilix.digital.core.R

/**
 * Accessors for the views of layout list_item_sub_categories, looked up under the view they are called on.
 */
val View.tvCategoryName get() = findViewById<TextView>(R.id.tvCategoryName)
