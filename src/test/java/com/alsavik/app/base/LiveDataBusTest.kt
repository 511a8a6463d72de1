package com.alsavik.app.base

import android.os.Looper
import app.lorletor.alsavik.bus.LiveDataBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveDataBusTest {

    @Test
    fun aValuePostedUnderAKeyReachesThatKeysObserversOnly() {
        val paid = ArrayList<Any>()
        val other = ArrayList<Any>()
        LiveDataBus.with("ws/payment/success").observeForever { paid.add(it) }
        LiveDataBus.with("ws/vip/purchase/success").observeForever { other.add(it) }

        LiveDataBus.with("ws/payment/success").postValue("order-1")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<Any>("order-1"), paid)
        assertEquals(emptyList<Any>(), other)
    }
}
