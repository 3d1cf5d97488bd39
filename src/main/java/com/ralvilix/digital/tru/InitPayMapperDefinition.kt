/*
 * Koin definition that builds a new InitPayMapper each time it runs, with no dependencies.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.order.payment.model.InitPayMapper

import org.koin.core.definition.Definition

val InitPayMapperDefinition: Definition<InitPayMapper> = {
    InitPayMapper()
}
