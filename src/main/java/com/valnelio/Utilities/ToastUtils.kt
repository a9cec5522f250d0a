package com.valnelio.Utilities

import android.content.Context

/**
 * Object form of the toast extensions in ToastExtensionsKt.kt.
 */
object ToastUtils {
    @JvmStatic
    fun showShortToast(context: Context, message: String) = context.showShortToast(message)
}

/** Function form of [Context.showLongToast], for callers holding the context as an argument. */
fun showLongToast(context: Context, message: CharSequence?) {
    context.showLongToast(message ?: "")
}
