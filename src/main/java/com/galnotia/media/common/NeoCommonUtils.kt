/*
 * Holds shared helpers for turning a like count into a short labelled string and for showing a
 * playback error message. The error message goes through ToastUtil.show found by reflection and
 * falls back to a standard toast if that call fails.
 */
package com.galnotia.media.common

import android.content.Context
import android.widget.Toast
import com.neo.common.nativelib.nativemodule.toastModule.ToastUtil
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

object NeoCommonUtils {
    /**
     * Formats the like count with the given labels.
     */
    @JvmStatic
    fun formatLikeCount(
        likeNum: Int,
        likeLabel: String,
        likesLabel: String
    ): String {
        var voteCountText: String = likeLabel
        // Zero and negative counts skip every branch and return the bare likeLabel.
        if (likeNum >= 1) {
            voteCountText = if (likeNum == 1) {
                "$likeNum $likeLabel"
            } else if (likeNum in 1..999) {
                "$likeNum $likesLabel"
            } else if (likeNum in 1000..10000) {
                val divisor = 1000
                val thousands = likeNum / divisor
                val num = likeNum % divisor
                val decimalFormat = DecimalFormat()
                // An exact thousand, such as 3000, gives "3K likes", and 10000 gives "10K likes".
                if (num == 0) {
                    decimalFormat.applyPattern("0K")
                    val format = decimalFormat.format(thousands.toLong())
                    "$format $likesLabel"
                } else {
                    // A remainder under 100, such as 3050, shows only the whole thousands with a
                    // plus: "3K+".
                    if (num / 100 == 0) {
                        decimalFormat.applyPattern("0K+")
                        val format = decimalFormat.format(thousands.toLong())
                        "$format $likesLabel"
                    } else {
                        // For 3200 the remainder is 0, giving "3.2K"; for 3250 it is 50, giving
                        // "3.2K+".
                        val result = num % 100
                        val plus = if (result == 0) "" else "+"
                        decimalFormat.applyPattern("0.0K$plus")
                        decimalFormat.roundingMode = RoundingMode.DOWN
                        // A scale of 3 divides by 1000, so 3250 becomes 3.250, and rounding DOWN
                        // keeps "3.2" rather than rounding up.
                        val format = decimalFormat.format(BigDecimal.valueOf(likeNum.toLong(), 3))
                        "$format $likesLabel"
                    }
                }
            } else if (likeNum in 10001..99999) {
                "10K+ $likesLabel"
            } else if (likeNum == 100000) {
                "100K $likesLabel"
            } else if (likeNum in 100001..999999) {
                "100K+ $likesLabel"
            } else if (likeNum == 1000000) {
                "1M $likesLabel"
            } else {
                "1M+ $likesLabel"
            }
        }
        return voteCountText
    }

    @JvmStatic
    fun showPlayError(
        context: Context,
        content: String,
    ) {
        try {
            // Passing null as the receiver makes this call the static show(Context, String).
            ToastUtil::class.java.getDeclaredMethod("show", Context::class.java, String::class.java)
                .invoke(null, context, content)
        } catch (e: Exception) {
            // Any failure here, whether the method is missing or the call throws, falls through to
            // a long system toast.
            e.printStackTrace()
            Toast.makeText(context, content, Toast.LENGTH_LONG).show()
        }
    }
}
