/*
 * Holds a leaderboard reply as mutable fields with non-empty defaults: request and response codes
 * wrap a detail that pairs the caller's own score with a list of ranked entries.
 */
package com.talvemex.gamification.api.model

class Leaderboard {
    var requestId: String = ""
    var timestamp: String = ""
    var respCode: String = ""
    var respDesc: String = ""
    var message: String = ""
    var responseDetail: ResponseDetail = ResponseDetail()

    class ResponseDetail {
        var myscore: MyScore = MyScore()
        var leaderboard: ArrayList<LeaderboardEntry> = arrayListOf()
    }

    class MyScore {
        var score: Long? = null
        var msisdn: String = ""
        var rank: String = ""
        var name: String = ""
    }

    class LeaderboardEntry {
        /**
         * Score defaults to null, while the text fields default to empty strings.
         */
        var score: Long? = null
        var msisdn: String = ""
        var rank: String = ""
        var name: String = ""

        /**
         * The trailing newline puts each entry on its own line when the list is printed.
         */
        override fun toString(): String {
            return "Leaderboard(msisdn=$msisdn, rank=$rank, score=$score, name=$name)\n"
        }
    }
}
