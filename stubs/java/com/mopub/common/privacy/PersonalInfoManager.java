package com.mopub.common.privacy;

import com.mopub.mobileads.MoPubErrorCode;

/**
 * Stand-in for the MoPub SDK (not served by a registry here; an ad service is not rebuilt):
 * GDPR does not apply, so no consent dialog is shown; loading one fails.
 */
public final class PersonalInfoManager {
    public Boolean gdprApplies() {
        return false;
    }

    public boolean shouldShowConsentDialog() {
        return false;
    }

    public void loadConsentDialog(ConsentDialogListener listener) {
        if (listener != null) {
            listener.onConsentDialogLoadFailed(MoPubErrorCode.INTERNAL_ERROR);
        }
    }

    public boolean showConsentDialog() {
        return false;
    }

    public void grantConsent() {
    }
}
