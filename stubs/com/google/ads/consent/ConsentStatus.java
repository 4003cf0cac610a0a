// Stand-in for the Google consent SDK's ConsentStatus, written for this project.
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED,
    UNKNOWN
}
