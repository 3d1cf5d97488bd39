/*
 * Turns a ContentResponse into a RedirectLink by choosing the target page from pageType and
 * passing catalogItemId as a parameter. Title and link are left empty and imageUrl is null.
 */
package com.ralvilix.core.data.search.model

import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.domain.home.model.RedirectLink
import com.ralvilix.core.domain.home.model.RedirectPage

class ContentMapper : ModelMapper<ContentResponse, RedirectLink> {
    override fun map(responseModel: ContentResponse): RedirectLink {
        return responseModel.let { response ->
            val map = mutableMapOf<String, String>()
            // "ProductPage" gives PDP with productId, and "CategoryPage" gives PLP with
            // categoryId. Any other value, including null, gives EXTERNAL with empty params; a
            // null catalogItemId leaves the map empty.
            val redirectPage = when (response.pageType) {
                "ProductPage" -> {
                    response.catalogItemId?.let { map["productId"] = it }
                    RedirectPage.PDP
                }

                "CategoryPage" -> {
                    response.catalogItemId?.let { map["categoryId"] = it }
                    RedirectPage.PLP
                }

                else -> RedirectPage.EXTERNAL
            }

            RedirectLink(
                title = "",
                imageUrl = null,
                type = redirectPage,
                link = "",
                params = map
            )
        }
    }
}
