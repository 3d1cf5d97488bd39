package com.ralvilix.core.presentation.shop.product.details.components
