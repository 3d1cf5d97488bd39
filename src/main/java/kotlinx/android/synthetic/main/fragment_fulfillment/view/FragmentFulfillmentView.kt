package kotlinx.android.synthetic.main.fragment_fulfillment.view

import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import com.ralvilix.digital.tru.R

/**
 * Accessors for the views of layout fragment_fulfillment, looked up under the view they are called
 * on.
 */
val View.rbHomeDelivery get() = findViewById<RadioButton>(R.id.rbHomeDelivery)
val View.rbCnc get() = findViewById<RadioButton>(R.id.rbCnc)
val View.tvHomeDeliverySubTitle get() = findViewById<TextView>(R.id.tvHomeDeliverySubTitle)
val View.tvCncSubTitle get() = findViewById<TextView>(R.id.tvCncSubTitle)
val View.homeDeliveryTimeline get() = findViewById<View>(R.id.homeDeliveryTimeline)
val View.bContinue get() = findViewById<Button>(R.id.bContinue)
