/*
 * Forwards the result of the SMS consent activity to SmsUserConsentModule. Results for
 * SMS_CONSENT_REQUEST become handleSms with the message text on RESULT_OK, or handleError
 * otherwise. Other request codes get only the base class handling.
 */
package com.zalritec.app.sms.user.consent;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.BaseActivityEventListener;
import com.google.android.gms.auth.api.phone.SmsRetriever;

public class SmsUserConsentListener extends BaseActivityEventListener {
    private SmsUserConsentModule module;

    SmsUserConsentListener(SmsUserConsentModule module) {
        this.module = module;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        if (requestCode == SmsUserConsentModule.SMS_CONSENT_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                module.handleSms(message);
            } else {
                // Any result code other than RESULT_OK, not only a cancel, is reported as this
                // same error.
                module.handleError(new RuntimeException("Consent was canceled"));
            }
        }
    }
}
