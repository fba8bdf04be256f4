/*
 * Holds a reward's id and title as two mutable strings, with data-class equality.
 */
package com.talvemex.gamification.api

data class DummyOffer(
    var rewardId: String,
    var rewardTitle: String
)
