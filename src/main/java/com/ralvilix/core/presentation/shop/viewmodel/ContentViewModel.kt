/*
 * Resolves a RedirectLink's destination through the content repository and publishes a rebuilt
 * link. The rebuilt link keeps the caller's title, image and link but takes type and params from
 * the fetched content.
 */
package com.ralvilix.core.presentation.shop.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralvilix.core.base.AppState
import com.ralvilix.core.base.AppStateManager
import com.ralvilix.core.base.BaseViewModel
import com.ralvilix.core.data.Result
import com.ralvilix.core.domain.home.model.RedirectLink
import com.ralvilix.core.domain.home.model.RedirectPage
import com.ralvilix.core.domain.search.ContentRepository
import com.orhanobut.logger.Logger
import kotlinx.coroutines.launch

class ContentViewModel(private val contentRepository: ContentRepository) : BaseViewModel() {

    private val _redirectLink = MutableLiveData<RedirectLink>()
    val redirectLink: LiveData<RedirectLink> = _redirectLink

    fun getContent(redirectLink: RedirectLink) {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${RedirectLink::class.java}")
            val result = contentRepository.getContent(redirectLink.link)
            val data = if (result is Result.Success) result.data else null
            AppStateManager.handleState(result.appState)
            // On failure data is null, so a link is still published, falling back to EXTERNAL with
            // empty params.
            val content = data as RedirectLink?
            _redirectLink.value = RedirectLink(
                redirectLink.title,
                redirectLink.imageUrl,
                content?.type ?: RedirectPage.EXTERNAL,
                redirectLink.link,
                content?.params ?: emptyMap()
            )
        }
    }

    fun resetContent() {
        // Observers of redirectLink then receive null and must handle it.
        _redirectLink.value = null
    }

}
