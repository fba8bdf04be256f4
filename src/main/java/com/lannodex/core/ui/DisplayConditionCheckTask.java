/*
 * Decides whether the widget may be displayed. The widget is fetched through
 * WidgetService.fetchWidget and its hash id goes to LannoDexManager.fetchWidgetHash. Only when
 * that reports the hash enabled are the widget's own display conditions, and those inside each
 * rule display condition, tested. The answer reaches callback through onSuccess, while a failed or
 * empty widget response, or a hash lookup error, reaches onError.
 * LannoDexManager.checkDisplayConditions sets context and callback before execution.
 */
package com.lannodex.core.ui;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.feed.ApiResponse;
import com.lannodex.core.listeners.KBMGenericCallback;
import com.lannodex.core.widget.KBMWidget;
import com.lannodex.core.widget.WidgetService;

class DisplayConditionCheckTask extends KBMAsyncTask<Void, ApiResponse<KBMWidget>> {

    Context context;
    KBMGenericCallback<Boolean, Exception> callback;

    @Override
    protected ApiResponse<KBMWidget> doInBackground() {
        return WidgetService.fetchWidget(context);
    }

    @Override
    protected void onPostExecute(final ApiResponse<KBMWidget> result) {
        if (result.isSuccess() && result.getResponse() != null) {
            // result is final so this callback can read the widget again once the hash lookup
            // answers; an empty hash id yields false without any request.
            LannoDexManager.fetchWidgetHash(context, result.getResponse().getWidgetHash(), new KBMGenericCallback<Boolean, Exception>() {
                @Override
                public void onSuccess(Boolean allowed) {
                    if (allowed) {
                        KBMWidget.DisplayCondition[] displayConditions = result.getResponse().getDisplayConditions();
                        KBMWidget.RuleDisplayCondition[] ruleDisplayConditions = result.getResponse().getRuleDisplayConditions();

                        // An empty or missing condition array leaves this true.
                        boolean satisfied = true;
                        // A null array is replaced by an empty one, and the loop stops at the
                        // first unsatisfied condition.
                        for (KBMWidget.DisplayCondition displayCondition : displayConditions != null ? displayConditions : new KBMWidget.DisplayCondition[0]) {
                            if (!displayCondition.satisfied) {
                                satisfied = false;
                                break;
                            }
                        }

                        // Rules are checked only after the top-level conditions pass. A rule whose
                        // displayConditions is null adds nothing, so rules holding [true] and
                        // [false] give false, while [true] and null give true.
                        if (satisfied && ruleDisplayConditions != null) {
                            for (KBMWidget.RuleDisplayCondition ruleDisplayCondition : ruleDisplayConditions) {
                                for (KBMWidget.DisplayCondition displayCondition : ruleDisplayCondition.displayConditions != null ? ruleDisplayCondition.displayConditions : new KBMWidget.DisplayCondition[0]) {
                                    if (!displayCondition.satisfied) {
                                        satisfied = false;
                                        break;
                                    }
                                }

                                // The inner break leaves only the condition loop, so this one
                                // stops checking further rules.
                                if (!satisfied) {
                                    break;
                                }
                            }
                        }

                        if (callback != null) {
                            callback.onSuccess(satisfied);
                        }
                    } else {
                        // A disabled hash is reported as a false success, not as an error.
                        if (callback != null) {
                            callback.onSuccess(false);
                        }
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onError(
                        new Exception(
                                !TextUtils.isEmpty(result.getErrorMessage()) ?
                                        result.getErrorMessage() : "Empty response."
                        )
                );
            }
        }
    }
}
