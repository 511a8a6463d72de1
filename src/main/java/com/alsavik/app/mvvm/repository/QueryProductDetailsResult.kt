/*
 * Builds the given product-details query and runs it on the repository's billing client,
 * suspending until Play answers.
 */
package com.alsavik.app.mvvm.repository

import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails

private suspend inline fun GooglePayRepository.queryProductDetailsResult(
    builder: QueryProductDetailsParams.Builder
) = billingClient.queryProductDetails(builder.build())
