/*
 * Two redirection targets, HOME and CATEGORY, with no behaviour attached.
 */
package com.ralvilix.core.presentation.home.components

enum class RedirectionType {
    HOME,
    CATEGORY
}
