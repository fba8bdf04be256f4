/*
 * Pairs a reward id with a title; both are mutable and required.
 */
package com.talvemex.gamification.api.model

class DummyOffer(var rewardId: String, var rewardTitle: String)
