package com.ralvilix.digital.tru.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.ralvilix.core.domain.product.model.Product

/**
 * Contract with Product detail activity.
 * @property PRODUCT_OBJECT constant for sending product in intent.
 * @property RETURN_PATH constant for the return path sent back as result.
 */
class PDPContract : ActivityResultContract<Product?, String?>() {
    override fun createIntent(context: Context, input: Product?): Intent {
        // A null product still adds the key, with a null value.
        return Intent(context, ProductDetailActivity::class.java).also {
            it.putExtra(PRODUCT_OBJECT, input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        // A cancelled result, a missing intent and a missing extra all give null, so callers
        // cannot tell them apart.
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            intent.getStringExtra(RETURN_PATH)
        } else null
    }

    companion object {
        const val PRODUCT_OBJECT = "product"
        const val RETURN_PATH = "return_path"
    }
}
