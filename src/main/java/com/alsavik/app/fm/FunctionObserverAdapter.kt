package com.alsavik.app.fm

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 功能说明：函数观察者适配器类，用于将函数引用适配为 LiveData 观察者
 *
 * 注意事项：实现 Observer 接口以便用于 LiveData；实现 FunctionAdapter 接口以支持函数比较
 *
 * @property function 函数实例，用于处理观察到的数据变化
 */
class FunctionObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {  // 【重要】实现 Observer 和 FunctionAdapter 接口
    /**
     * 函数声明：equals
     * 函数功能：比较当前对象与指定对象是否相等，通过比较 functionDelegate 属性实现相等性判断
     * 函数参数：
     *   @param other 需要比较的对象，可以是任意类型
     * 返回值：Boolean 类型，如果当前对象和指定对象相等则返回 true，否则返回 false
     */
    override fun equals(other: Any?): Boolean {
        // Only objects that are both Observer and FunctionAdapter can match. Two adapters wrapping
        // the same function then compare equal, so a new wrapper can find and remove an observer
        // that was registered earlier.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        // 【技巧】使用 FunctionAdapter 接口的 functionDelegate 属性进行比较
        return this.functionDelegate == other.functionDelegate
    }

    /**
     * 函数声明：getFunctionDelegate
     * 函数功能：获取函数的代理实例，返回原始的函数引用
     * 函数参数：无
     * 返回值：返回类型 Function，表示函数的代理实例
     */
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * 函数声明：hashCode
     * 函数功能：获取函数的哈希码，使用委托函数的哈希码作为对象的哈希码
     * 函数参数：无
     * 返回值：Int 类型，表示对象的哈希码
     */
    override fun hashCode(): Int {
        // This matches equals: equal delegates always give equal hash codes.
        return functionDelegate.hashCode()
    }

    /**
     * 函数声明：onChanged
     * 函数功能：当 LiveData 数据发生变化时调用此方法，将新数据传递给注册的函数进行处理
     * 函数参数：t
     *   @param t 观察到的数据，可以为 null
     * 返回值：无
     */
    override fun onChanged(t: Any?) {
        // 【重要】使用 invoke 操作符调用函数，将数据变化传递给函数处理
        function.invoke(t)
    }
}
