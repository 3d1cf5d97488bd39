package com.ralvilix.core.data.config

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

interface ConfigApi {

    /**
     * Fetches the app config file at the full url the caller builds. The file is a plain JSON
     * object, not the usual envelope, and it is read before any session exists, so no token is
     * sent.
     */
    @Headers("No-Authentication: true")
    @GET
    suspend fun getConfig(@Url url: String): Map<String, Any>
}
