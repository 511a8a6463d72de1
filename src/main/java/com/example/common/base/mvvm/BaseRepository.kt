package com.example.common.base.mvvm

/** Base of the repositories the view models call. */
open class BaseRepository
