/*
 * Describes one request by game, event and reward ids, with optional search filters, query
 * parameters, headers, keyword and key-value extras; every field is nullable and starts null.
 */
package com.talvemex.gamification.api.model

import java.util.ArrayList
import java.util.HashMap

class ExecuteRequest {
    var eventId: String? = null
    var gameId: String? = null
    var requestId: String? = null
    var rewardId: String? = null
    var additionalData: ArrayList<AdditionalData>? = null
    var searchFilter: MutableList<SearchFilter>? = null
    var keyword: String? = null
    var queryParams: MutableList<QueryParams>? = null
    var headers: HashMap<String, String>? = null
    var timestamp: String? = null

    /**
     * Pairs a key with its keyType; both must be given.
     */
    class QueryParams(
        var key: String,
        var keyType: String,
    )

    class SearchFilter(
        var filterOn: String,
        var filterValue: String,
    )

    class AdditionalData(
        var key: String,
        var value: String,
    )
}
