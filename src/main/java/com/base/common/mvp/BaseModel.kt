package com.base.common.mvp

/** Base of the MVP models. */
open class BaseModel
