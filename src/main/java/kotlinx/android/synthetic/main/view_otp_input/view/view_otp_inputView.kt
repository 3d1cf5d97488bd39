package kotlinx.android.synthetic.main.view_otp_input.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralvilix.digital.core.R

/**
 * Accessors for the views of layout view_otp_input, looked up under the view they are called on.
 */
val View.one get() = findViewById<EditText>(R.id.one)
val View.two get() = findViewById<EditText>(R.id.two)
val View.three get() = findViewById<EditText>(R.id.three)
val View.four get() = findViewById<EditText>(R.id.four)
val View.five get() = findViewById<EditText>(R.id.five)
val View.six get() = findViewById<EditText>(R.id.six)
val View.errorMessage get() = findViewById<TextView>(R.id.errorMessage)
