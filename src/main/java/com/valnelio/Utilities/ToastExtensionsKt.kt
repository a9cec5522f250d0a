/*
 * Adds Context extensions that show a toast with the given message for a short or long duration.
 */
package com.valnelio.Utilities

import android.content.Context
import android.widget.Toast

fun Context.showShortToast(message: CharSequence) {
    Toast.makeText(this,message,Toast.LENGTH_SHORT).show()
}

fun Context.showLongToast(message: CharSequence) {
    Toast.makeText(this,message,Toast.LENGTH_LONG).show()
}
