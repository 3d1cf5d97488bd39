package kotlinx.android.synthetic.main.dialog_forgot_password.view

import android.view.View
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ralvilix.digital.tru.R

/**
 * Accessors for the views of layout dialog_forgot_password, looked up under the view they are
 * called on.
 */
val View.tetEmail get() = findViewById<TextInputEditText>(R.id.tetEmail)
val View.tilEmail get() = findViewById<TextInputLayout>(R.id.tilEmail)
val View.btnSendResetLink get() = findViewById<MaterialButton>(R.id.btnSendResetLink)
