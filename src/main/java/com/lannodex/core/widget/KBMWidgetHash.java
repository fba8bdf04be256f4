/*
 * Gson model of the widget-hash configuration JSON, built from the stored response by
 * WidgetLocalRepository.getWidgetHashObject and WidgetService.fetchWidgetHash.
 * WidgetService.shouldPrintTranscript reads the top-level enabled flag and
 * customerActions.printTranscript, and isAllowedByIpAndCountry takes IPInfo lists. Display
 * conditions hold throttle settings plus IP and country allow and block lists.
 */
package com.lannodex.core.widget;

public class KBMWidgetHash {
    DisplayCondition displayConditions;
    private Rule[] rules;
    /**
     * Package-private with no getter, so WidgetService in this package reads printTranscript from
     * it directly.
     */
    CustomerActions customerActions;

    private boolean enabled;

    public DisplayCondition getDisplayConditions() {
        return displayConditions;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static class CustomerActions {
        boolean printTranscript;
    }

    public static class Rule {
        public DisplayCondition displayConditions;
    }

    public static class DisplayCondition {
        public boolean enabled;
        public Throttle throttle;
        public IPInfo ipBlacklist;
        public IPInfo ipWhitelist;
    }

    public static class Throttle {
        public boolean enabled;
        public int percentage;
        public String displayConditionType;
        public String displayConditionTypeId;
    }

    public static class IPInfo {
        public boolean enabled;
        public String[] ipAddresses;
        public String[] countries;
        public String displayConditionType;
        public String displayConditionTypeId;
    }
}
