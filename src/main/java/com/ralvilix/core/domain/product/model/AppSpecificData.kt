/*
 * Empty marker interface that imposes no members on the types implementing it.
 */
package com.ralvilix.core.domain.product.model

interface AppSpecificData
