/*
 * Numeric card-number prefix span built by CardConfig; a single prefix has start equal to end.
 */
package com.ralvilix.digital.core.model.user

data class PrefixRange (var start : Long = 0,var end : Long = 0)
