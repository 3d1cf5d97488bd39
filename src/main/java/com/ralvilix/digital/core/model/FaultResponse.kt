/*
 * Gson-mapped top-level body whose fault stays null when absent.
 */
package com.ralvilix.digital.core.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class FaultResponse(@SerializedName("fault") val fault: Fault?):Serializable
