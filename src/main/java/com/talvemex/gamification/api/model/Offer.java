/*
 * Gson-mapped model of a points-and-offers response: the outer object carries the available point
 * balance, a message, a response code and description, and a list of nested Offers entries. Gson
 * fills the fields from the JSON keys named in @SerializedName, and @Keep holds the classes and
 * fields through code shrinking so those names still match at runtime. The getters and setters
 * only read and write the fields and fill in no defaults, so absent keys leave object fields null
 * and availablePoints at 0.
 */
package com.talvemex.gamification.api.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class Offer {

    @SerializedName("availablePoints")
    @Keep
    private int availablePoints;

    @SerializedName("message")
    @Keep
    private String message;

    /**
     * Unlike the other fields this list is public, so callers can reach it directly as well as
     * through getOffers and setOffers; it is null when the response has no "offers" key.
     */
    @SerializedName("offers")
    @Keep
    public ArrayList<Offers> offers;

    @SerializedName("respCode")
    @Keep
    private String respCode;

    @SerializedName("respDesc")
    @Keep
    private String respDesc;


    public int getAvailablePoints() {
        return availablePoints;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Offers> getOffers() {
        return offers;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getRespDesc() {
        return respDesc;
    }

    public void setAvailablePoints(int availablePoints) {
        this.availablePoints = availablePoints;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOffers(ArrayList<Offers> offers) {
        this.offers = offers;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setRespDesc(String respDesc) {
        this.respDesc = respDesc;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing Offer instance;
     * defaultReward stays false unless the JSON or setDefaultReward sets it.
     */
    @Keep
    public class Offers {

        @SerializedName("defaultReward")
        @Keep
        boolean defaultReward;

        @SerializedName("rewardId")
        @Keep
        String rewardId;

        @SerializedName("rewardTitle")
        @Keep
        String rewardTitle;

        public Offers(String rewardId, String rewardTitle) {
            this.rewardId = rewardId;
            this.rewardTitle = rewardTitle;
        }

        public String getRewardId() {
            return rewardId;
        }

        public String getRewardTitle() {
            return rewardTitle;
        }

        public boolean isDefaultReward() {
            return defaultReward;
        }

        public void setDefaultReward(boolean defaultReward) {
            this.defaultReward = defaultReward;
        }

        public void setRewardId(String rewardId) {
            this.rewardId = rewardId;
        }

        public void setRewardTitle(String rewardTitle) {
            this.rewardTitle = rewardTitle;
        }
    }

}
