package com.alsavik.app.mvvm.repository

import com.alsavik.app.entity.CreateOrderEntity
import com.alsavik.app.entity.base.DataResponse

/**
 * 申请创建订单（服务端返回 orderId）
 * 说明：结果包装在 DataResponse 内返回给上层处理。
 */
private suspend inline fun GooglePayRepository.RequestOrder(
    productId: String,
): DataResponse<CreateOrderEntity> = vipService.createOrder(productId)
