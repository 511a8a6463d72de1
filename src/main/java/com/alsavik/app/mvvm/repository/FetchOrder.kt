/*
 * Creates a server order for one product id through the repository's vipService on the IO
 * dispatcher, and returns that response to the caller.
 */
package com.alsavik.app.mvvm.repository

import com.alsavik.app.entity.CreateOrderEntity
import com.alsavik.app.entity.base.DataResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun fetchOrder(repository: GooglePayRepository, productId: String): DataResponse<CreateOrderEntity> =
    withContext(Dispatchers.IO) {
        repository.vipService.createOrder(productId)
    }
