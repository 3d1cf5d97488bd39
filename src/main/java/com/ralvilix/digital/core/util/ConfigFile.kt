package com.ralvilix.digital.core.util

import android.content.Context
import com.ralvilix.digital.core.model.user.CardConfig
import com.google.gson.Gson

/**
 * Reads the configuration bundled in the asset config_secondary.json: the card number rules
 * ("cards") and the gift finder ages ("gift_finder_ages_en" / "gift_finder_ages_ar").
 */
class ConfigFile(private val context: Context) {

    private val json: String? by lazy {
        try {
            context.assets.open(FILE_NAME).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Gift finder ages in the app language: the Arabic list when the stored language is "ar",
     * else the English one. Empty when the file is missing.
     */
    val secondaryConfig: List<GiftAge>
        get() {
            val config = json?.let { Gson().fromJson(it, ConfigSecondaryJSON::class.java) }
                ?: return emptyList()
            return if (LocaleHelper.getLanguage(context) == "ar") config.gift_finder_ages_ar
            else config.gift_finder_ages_en
        }

    /**
     * One CardConfig per card spec, keyed by its card_type. Empty when the file is missing.
     */
    fun getCards(): HashMap<String, CardConfig> {
        val cards = HashMap<String, CardConfig>()
        json?.let { Gson().fromJson(it, CardJSON::class.java) }?.cards?.forEach { spec ->
            cards[spec.card_type] = CardConfig(spec)
        }
        return cards
    }

    companion object {
        private const val FILE_NAME = "config_secondary.json"
    }
}
