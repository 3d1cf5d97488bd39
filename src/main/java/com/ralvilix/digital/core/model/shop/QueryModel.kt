/*
 * Mutable Serializable query made of a title, a query string and a refine map, all defaulted.
 */
package com.ralvilix.digital.core.model.shop

import java.io.Serializable

data class QueryModel(var title: String = "Query title",
                      var query: String = "",
                      var refineMap: HashMap<String, String> = HashMap()) : Serializable
