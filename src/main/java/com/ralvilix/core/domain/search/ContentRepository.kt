/*
 * Declares the single read that resolves a url into a RedirectLink.
 */
package com.ralvilix.core.domain.search

import com.ralvilix.core.data.Result
import com.ralvilix.core.domain.home.model.RedirectLink

interface ContentRepository {
    suspend fun getContent(url: String): Result<RedirectLink>
}
