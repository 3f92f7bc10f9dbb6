/*
 * Reads the stored consent value from PrefsStore's shared preferences. If the store has not been
 * initialised yet, it returns 0 instead of failing.
 */
package app.ads;

import app.config.PrefsStore;

/**
 * The user's stored ad-consent status: 1 asks for non-personalised ads. Nothing stored reads 0.
 */
public class ConsentHelper {
    public static int getConsentStatus() {
        return PrefsStore.prefs == null ? 0 : PrefsStore.prefs.getInt("CONSENT_STATUS", 0);
    }
}
