/*
 * Pages through a suspend data provider keyed by page index, starting at 0 and stepping by
 * pageIncrement. An empty fetch is reported as an error whose message tells a blank first page
 * apart from the end of the list.
 */
package com.ralvilix.core.data.product

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.orhanobut.logger.Logger

class GenericPagingSource<ResponseType: Any>(
    private val dataProvider: suspend (page: Int) -> List<ResponseType>,
    private val pageIncrement: Int = 1
) : PagingSource<Int, ResponseType>() {


    companion object {
        const val EMPTY = "empty-list"
        const val NO_MORE_ITEMS = "no-more-items"

        private const val START_INDEX = 0
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ResponseType> {
        val pageIndex = params.key ?: START_INDEX
        val pageSize = 20

        val data: List<ResponseType> = dataProvider(pageIndex)

        return if (!data.isNullOrEmpty()) {
            Logger.d("Page size ${data.size}")
            // With pageIncrement 1, a page 0 with 20 items gives nextKey 1, while one with 12
            // items gives null and paging stops.
            LoadResult.Page(
                data = data,
                prevKey = null,
                // A page shorter than a full one is the last
                nextKey = if (pageSize > data.size) null else pageIndex + pageIncrement
            )
        } else {
            // Callers can tell the two cases apart by the throwable's message, EMPTY or
            // NO_MORE_ITEMS.
            LoadResult.Error(
                Throwable(
                    if (pageIndex != START_INDEX) NO_MORE_ITEMS else EMPTY
                )
            )
        }
    }


    /**
     * prevKey is always null here, so the key comes from nextKey minus pageIncrement; a short
     * final page has no nextKey, so refreshing there gives null and loading restarts at 0.
     */
    override fun getRefreshKey(state: PagingState<Int, ResponseType>): Int? {
        // A refresh reloads the page around the last read position; without one it starts over.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let { page ->
                page.prevKey?.plus(pageIncrement) ?: page.nextKey?.minus(pageIncrement)
            }
        }
    }
}
