package com.ralvilix.digital.core

import android.content.Context
import com.ralvilix.digital.core.api.OCAPI
import com.ralvilix.digital.core.model.user.Config

/**
 * Reads the app's remote config file (see ConfigUtils.getConfigFile for its URL, which a subclass
 * returns from getRequestUrl) into a Config.
 */
abstract class GetConfigFile(context: Context) : OCAPI(context) {

    override fun getReturnDataType(): Class<*> {
        return Config::class.java
    }
}
