/*
 * Checks the hour in AppUtils request timestamps and the fallback reward icons for unknown types.
 */
package com.talvemex.gamification.utils

import com.talvemex.gamification.R
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone

class AppUtilsTest {

    @Test
    fun requestTimestampsTellAfternoonFromMorning() {
        val zone = TimeZone.getDefault()
        // Picks a whole-hour zone where it is now 15:00. At 09:xx UTC this gives (15 - 9 + 24) %
        // 24 = 6. At 19:xx it gives 20, which the next line moves to -4 to stay inside
        // ZoneOffset's range of plus or minus 18 hours. A 12-hour format would give 03.
        val offset = (15 - ZonedDateTime.now(ZoneOffset.UTC).hour + 24) % 24
        try {
            TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(if (offset > 14) offset - 24 else offset)))
            assertEquals("15", AppUtils().getTimeStamp().substring(8, 10))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun anUnknownRewardTypeGetsTheDefaultIcons() {
        assertEquals(listOf(R.drawable.rewards_combo, R.drawable.rewards_png_generic_reward),
            listOf(AppUtils.getRewardsIcon("99"), AppUtils.getRewardsPngIcon("")))
    }
}
