/*
 * The fields are only read here; nothing in this class sets them. GroupType pairs each group kind
 * with the short code that getValue returns: PRIVATE 1, OPEN 2, SUPPORT 3.
 */
package com.lannodex.commons.people.channel;

import java.util.List;

/**
 * A group conversation: its key, name, type and the ids of its members.
 */
public class Channel {
    private Integer key;
    private String name;
    /**
     * The type is boxed, so an absent type reads as null.
     */
    private Short type;
    private List<String> userIds;

    public Integer getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public Short getType() {
        return type;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public enum GroupType {
        PRIVATE((short) 1), OPEN((short) 2), SUPPORT((short) 3);

        private final Short value;

        GroupType(Short value) {
            this.value = value;
        }

        public Short getValue() {
            return value;
        }
    }
}
