/*
 * Builds a Configuration by reading the bundled config_secondary.json asset into a map and laying
 * the remote map over it. It then round-trips the merged map through JSON into the Configuration
 * model.
 */
package com.ralvilix.core.data.config.model

import android.content.res.AssetManager
import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.domain.config.model.Configuration
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okio.buffer
import okio.source

class ConfigMapper(private val assets: AssetManager, private val moshi: Moshi):
    ModelMapper<Map<String, Any>?, Configuration> {
    override fun map(responseModel: Map<String, Any>?): Configuration {
        val type = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        val adapter = moshi.adapter<Map<String, Any>?>(type)
        // The asset is opened and parsed on every call, with no caching.
        val inputStream = assets.open("config_secondary.json")
        val bundledConfig = JsonReader.of(inputStream.source().buffer()).use {
            adapter.fromJson(it)
        }
        inputStream.close()

       var mergedConfig =  if(bundledConfig != null) {
            val merged = bundledConfig.toMutableMap()
            responseModel?.let {
                // putAll is shallow: a top-level response key replaces the bundled value whole,
                // nested objects included.
                merged.putAll(it)
            }

            merged
        }
        else  responseModel

        // The !! throws if this final parse yields null.
        return moshi.adapter(Configuration::class.java).fromJson(adapter.toJson(mergedConfig))!!

    }
}
