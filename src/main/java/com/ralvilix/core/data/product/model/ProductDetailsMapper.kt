/*
 * Maps one product response to a domain Product by passing it to mapProductDetail together with
 * the brand fixed at construction.
 */
package com.ralvilix.core.data.product.model

import com.ralvilix.core.data.AppBrand
import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.domain.product.model.Product

class ProductDetailsMapper(private val brandName: AppBrand) : ModelMapper<ProductResponse, Product> {
  override fun map(responseModel: ProductResponse): Product {
    return mapProductDetail(responseModel, brandName)
  }
}
