// Stand-in for Google's User Messaging Platform (UMP): the parameters of a consent info update. Consent is
// not requested from a user tagged under the age of consent.
package com.google.android.ump;

public class ConsentRequestParameters {
    final ConsentDebugSettings debugSettings;
    final boolean underAgeOfConsent;

    private ConsentRequestParameters(ConsentDebugSettings debugSettings, boolean underAgeOfConsent) {
        this.debugSettings = debugSettings;
        this.underAgeOfConsent = underAgeOfConsent;
    }

    public static class Builder {
        private ConsentDebugSettings debugSettings;
        private boolean underAgeOfConsent;

        public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) {
            this.debugSettings = debugSettings;
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
            this.underAgeOfConsent = underAgeOfConsent;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(debugSettings, underAgeOfConsent);
        }
    }
}
