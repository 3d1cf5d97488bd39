package com.ralvilix.digital.core.model.product

import java.io.Serializable

/**
 * One colour swatch of a product document's c_colors: the swatch picture, whether the colour can
 * be ordered, and the colour it stands for. Read through Gson, so defaults fill missing keys.
 */
data class Swatch(
        val swatchUrl: String = "",
        val isOrderable: Boolean = false,
        val swatchColorValue: SwatchColorValue = SwatchColorValue()
) : Serializable {

    data class SwatchColorValue(
            val swatchId: String = "",
            val swatchName: String = ""
    ) : Serializable
}
