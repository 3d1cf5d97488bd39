/*
 * Koin definition that builds a new PayTypeMapper each time it runs, with no dependencies.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.order.payment.model.PayTypeMapper

import org.koin.core.definition.Definition

val PayTypeMapperDefinition: Definition<PayTypeMapper> = {
    PayTypeMapper()
}
