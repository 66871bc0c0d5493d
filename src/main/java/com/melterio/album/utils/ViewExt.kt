/*
 * Converts dp to pixels rounding half up: 10dp at 2.75 gives 28.
 */
package com.melterio.album.utils

import android.view.View

fun View.dp2px(dp: Int): Int {
    val density: Float = resources.displayMetrics.density
    return (dp * density + 0.5f).toInt()
}
