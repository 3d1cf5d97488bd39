/*
 * Replaces one of Typeface's static default fields, chosen by name, with a font loaded from the
 * app's assets, so later reads of that default get the asset font.
 */
package com.ralvilix.digital.core.util

import android.content.Context
import android.graphics.Typeface

class FontsOverride {

    companion object {
        fun setDefaultFont(context: Context, staticTypefaceFieldName: String, fontAssetName: String) {
            val regular = Typeface.createFromAsset(context.assets, fontAssetName)
            replaceFont(staticTypefaceFieldName, regular)
        }

        // Replaces a static Typeface field via reflection
        private fun replaceFont(staticTypefaceFieldName: String, newTypeface: Typeface?) {
            try {
                val staticField = Typeface::class.java.getDeclaredField(staticTypefaceFieldName)
                staticField.isAccessible = true
                // A null receiver is used because the field is static; views that already hold the
                // old Typeface keep it.
                staticField.set(null, newTypeface)

            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }

        }
    }
}
