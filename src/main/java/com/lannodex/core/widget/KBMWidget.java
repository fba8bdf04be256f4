/*
 * Gson target for the widget file parsed in WidgetService.fetchWidget. Its widget hash names the
 * next configuration file to download. The display conditions pair a type id with a satisfied
 * flag, either as a flat list or grouped under a rule id.
 */
package com.lannodex.core.widget;

public class KBMWidget {

    private DisplayCondition[] displayConditions;
    private RuleDisplayCondition[] ruleDisplayConditions;
    private String widgetHash;


    public DisplayCondition[] getDisplayConditions() {
        return displayConditions;
    }

    public RuleDisplayCondition[] getRuleDisplayConditions() {
        return ruleDisplayConditions;
    }

    public String getWidgetHash() {
        return widgetHash;
    }


    public static class DisplayCondition {
        public String typeId;
        public boolean satisfied;
    }

    public static class RuleDisplayCondition {
        public String ruleId;
        public DisplayCondition[] displayConditions;
    }
}
