/*
 * Holds app flags for maintenance, forced update and loyalty, plus a coupon string.
 */
package com.ralvilix.digital.core.model.user

data class Config(
    var maintenance : Boolean,
    var force_update : Boolean,
    var coupon : String,
    var loyalty : Boolean
)
