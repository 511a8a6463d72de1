package com.alsavik.app.mvvm.repository

import network.RetrofitClient
import kotlin.reflect.KProperty

/**
 * Property delegate that hands out a Retrofit service of the property's type, created from the
 * app's one Retrofit the first time each service type is asked for and shared after that:
 * `private val vipService: VipService by GlobalScopeRetrofit`.
 */
object GlobalScopeRetrofit {

    val services = HashMap<Class<*>, Any>()

    inline operator fun <reified T : Any> getValue(thisRef: Any?, property: KProperty<*>): T =
        synchronized(services) {
            services.getOrPut(T::class.java) { RetrofitClient.instance.retrofit!!.create(T::class.java) } as T
        }
}
