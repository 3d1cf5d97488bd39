/*
 * Capitalizes each space-separated word using root-locale rules; repeated spaces are kept.
 */
package com.ralvilix.core.utils

import java.util.Locale

fun String.capitalizeWords(): String = split(" ").joinToString(" ") { it.capitalize(Locale.ROOT) }
