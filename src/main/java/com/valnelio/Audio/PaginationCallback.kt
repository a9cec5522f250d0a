/*
 * Reports failed feed requests, separated into the first page and later pages.
 */
package com.valnelio.Audio

interface PaginationCallback {
    fun onPaginationError()
    fun onFirstRequestError()
}
