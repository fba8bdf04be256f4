/*
 * Maps reward-type ids to drawables and builds timestamp and random digit strings. The two icon
 * lookups sit in the companion object and can be called on the class. They share the ids "1" to
 * "18", one for each of two drawable sets, but fall back to different icons. getTimeStamp and
 * randomDigits are instance methods and need an AppUtils object.
 */
package com.talvemex.gamification.utils

import com.talvemex.gamification.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random

class AppUtils {

    companion object {


        /**
         * Ids are matched as exact strings, so "01" or " 1" is treated as unknown.
         */
        fun getRewardsIcon(id: String): Int {
            return when (id) {
                "1" -> R.drawable.rewards_combo
                "2" -> R.drawable.rewards_data
                "3" -> R.drawable.rewards_giftable
                "4" -> R.drawable.rewards_int_mins
                "5" -> R.drawable.rewards_mgm
                "6" -> R.drawable.rewards_mins
                "7" -> R.drawable.rewards_promo
                "8" -> R.drawable.rewards_roaming
                "9" -> R.drawable.rewards_sms
                "10" -> R.drawable.rewards_social
                "11" -> R.drawable.rewards_special_category
                "12" -> R.drawable.rewards_voucher
                "13" -> R.drawable.rewards_wallet_cashback
                "14" -> R.drawable.rewards_wallet_credit
                "15" -> R.drawable.rewards_generic_reward
                "16" -> R.drawable.rewards_no_reward
                "17" -> R.drawable.rewards_qitaf
                "18" -> R.drawable.rewards_leaderboard
                else -> R.drawable.rewards_combo // Default icon if id is not found
            }
        }

        /**
         * For any unknown id this falls back to the generic reward image, while getRewardsIcon
         * falls back to the combo icon.
         */
        fun getRewardsPngIcon(id: String): Int {
            return when (id) {
                "1" -> R.drawable.rewards_png_combo
                "2" -> R.drawable.rewards_png_data
                "3" -> R.drawable.rewards_png_giftable
                "4" -> R.drawable.rewards_png_int_mins
                "5" -> R.drawable.rewards_png_mgm
                "6" -> R.drawable.rewards_png_mins
                "7" -> R.drawable.rewards_png_promo
                "8" -> R.drawable.rewards_png_roaming
                "9" -> R.drawable.rewards_png_sms
                "10" -> R.drawable.rewards_png_social
                "11" -> R.drawable.rewards_png_special_category
                "12" -> R.drawable.rewards_png_voucher
                "13" -> R.drawable.rewards_png_wallet_cashback
                "14" -> R.drawable.rewards_png_wallet_credit
                "15" -> R.drawable.rewards_png_generic_reward
                "16" -> R.drawable.rewards_png_no_reward
                "17" -> R.drawable.rewards_png_qitaf
                "18" -> R.drawable.rewards_png_leaderboard
                else -> R.drawable.rewards_png_generic_reward
            }
        }
    }

    fun getTimeStamp(): String {
        // A 24-hour clock, so 13:00 gives "13". The result is always 14 digits in the default
        // time zone.
        val dateFormat = SimpleDateFormat("ddMMyyyyHHmmss")
        return dateFormat.format(Date())
    }


    /**
     * Returns exactly 15 characters, each a digit from 0 to 9. Being a string, it keeps leading
     * zeros, so a draw beginning with 0 still has 15 characters.
     */
    fun randomDigits(): String {



        val r = Random()
        val randomNumber = StringBuilder()
        for (i in 0 until 15) {
            randomNumber.append(r.nextInt(10))
        }
        return randomNumber.toString()

    }
}
