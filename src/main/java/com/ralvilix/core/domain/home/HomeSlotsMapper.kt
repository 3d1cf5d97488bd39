/*
 * Converts the raw API slot list into domain Slot objects and keeps only slots whose slotType
 * string equals a SlotType constant name. Each kept slot passes its original list position to its
 * assets. Each asset link becomes a RedirectLink, and its page type is chosen by matching the URL.
 */
package com.ralvilix.core.domain.home

import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.data.home.model.AssetResponse
import com.ralvilix.core.data.home.model.LinkResponse
import com.ralvilix.core.data.home.model.SlotResponse
import com.ralvilix.core.domain.home.model.Asset
import com.ralvilix.core.domain.home.model.RedirectLink
import com.ralvilix.core.domain.home.model.RedirectPage
import com.ralvilix.core.domain.home.model.Slot

class HomeSlotsMapper : ModelMapper<List<SlotResponse>, List<Slot>> {
    override fun map(responseModel: List<SlotResponse>): List<Slot> {
        // withIndex runs before filter, so dropped slots leave gaps in the positions. With the
        // types CAROUSAL_BANNER, unknown and USP_ICONS, the kept slots get positions 0 and 2.
        return responseModel.withIndex().filter { indexedValue ->
            SlotType.values().any {
                it.name == indexedValue.value.slotType
            }
        }.map { indexedValue ->
            indexedValue.value.run {
                Slot(
                    slotId,
                    SlotType.valueOf(slotType),
                    mapAssets(assets, indexedValue.index),
                    slotTitle ?: ""
                )
            }
        }
    }

    private fun mapAssets(input: List<AssetResponse>, slotPosition: Int): List<Asset> {
        return input.map { assetResponse ->
            Asset(
                imageUrl = assetResponse.imageUrl,
                redirectLink = assetResponse.link?.run {
                    // An asset without a link gets a null redirectLink. A missing title becomes an
                    // empty string only inside the redirect link.
                    mapRedirectLink(this, assetResponse.title ?: "", assetResponse.imageUrl)
                },
                subtitle = assetResponse.subtitle,
                title = assetResponse.title,
                slotPosition = slotPosition
            )
        }
    }

    private fun mapRedirectLink(
        input: LinkResponse,
        title: String,
        imageUrl: String?
    ): RedirectLink {
        return RedirectLink(
            title = title,
            imageUrl = imageUrl,
            type = when (input.url) {
                RedirectPage.PLP.link -> RedirectPage.PLP
                RedirectPage.LOYALTY.link -> RedirectPage.LOYALTY
                RedirectPage.SIGN_UP.link -> RedirectPage.SIGN_UP
                RedirectPage.PDP.link -> RedirectPage.PDP
                else -> RedirectPage.EXTERNAL
            },
            link = input.url ?: "",
            params = input.params ?: emptyMap(),
            internalExternalType = input.type
        )
    }
}
