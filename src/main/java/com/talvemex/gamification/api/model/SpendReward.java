/*
 * Gson-mapped model of a spend-reward response: a response code and description plus a list of
 * ResponseObject entries, each holding an achievement id, an integer reward type and a list of
 * DisplayDetails name/description pairs. Gson fills every level from the JSON keys given in
 * @SerializedName. The accessors only read and write fields and add no defaults, so missing lists
 * and strings stay null and rewardType stays 0.
 */
package com.talvemex.gamification.api.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class SpendReward {

    @SerializedName("respCode")
    @Keep
    String respCode;

    @SerializedName("respDesc")
    @Keep
    String respDesc;

    @SerializedName("responseObject")
    @Keep
    ArrayList<ResponseObject> responseObject;

    public String getRespCode() {
        return respCode;
    }

    public String getRespDesc() {
        return respDesc;
    }

    public ArrayList<ResponseObject> getResponseObject() {
        return responseObject;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setRespDesc(String respDesc) {
        this.respDesc = respDesc;
    }

    public void setResponseObject(ArrayList<ResponseObject> responseObject) {
        this.responseObject = responseObject;
    }


    @Keep
    public class ResponseObject {

        /**
         * The JSON key is spelled "achievmentId", and this field and its accessors use the same
         * spelling, so a rename of the field must keep the annotation value unchanged.
         */
        @SerializedName("achievmentId")
        @Keep
        String achievmentId;

        @SerializedName("displayDetails")
        @Keep
        ArrayList<DisplayDetails> displayDetails;

        @SerializedName("rewardType")
        @Keep
        int rewardType;

        public String getAchievmentId() {
            return achievmentId;
        }

        public ArrayList<DisplayDetails> getDisplayDetails() {
            return displayDetails;
        }

        public int getRewardType() {
            return rewardType;
        }

        public void setAchievmentId(String achievmentId) {
            this.achievmentId = achievmentId;
        }

        public void setDisplayDetails(ArrayList<DisplayDetails> displayDetails) {
            this.displayDetails = displayDetails;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
        }

        /**
         * Innermost level, reached through ResponseObject.getDisplayDetails(); as a non-static
         * inner class of a non-static inner class, each instance belongs to a ResponseObject
         * instance.
         */
        @Keep
        public class DisplayDetails {

            @SerializedName("description")
            String description;

            @SerializedName("name")
            String name;

            public String getDescription() {
                return description;
            }

            public String getName() {
                return name;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

}
