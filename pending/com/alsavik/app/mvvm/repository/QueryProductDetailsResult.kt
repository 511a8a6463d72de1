package com.alsavik.app.mvvm.repository

import s1.QueryProductDetailsParams
import s1.queryProductDetails

/**
 * Builds the params and queries product details through the repository's billing client.
 */
private suspend inline fun GooglePayRepository.queryProductDetailsResult(
    builder: QueryProductDetailsParams.Builder
) = getBillingClient().queryProductDetails(builder.build())
