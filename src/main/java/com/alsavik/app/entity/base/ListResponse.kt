package com.alsavik.app.entity.base

/** One page of a list answer: the items, the total count and whether more pages follow. */
open class ListResponse<T>(
    var list: MutableList<T>? = null,
    var total: Int = 0,
    var hasMore: Boolean = false,
)
