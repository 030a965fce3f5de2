// Stand-in for the MoPub SDK (no ad server here): why a load failed.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    /**
     * Only NO_FILL exists here, while the MoPub SDK's enum has many more codes.
     */
    NO_FILL
}
