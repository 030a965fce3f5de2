// Stand-in for the Audience Network SDK (no ad server here): a failed load.
package com.facebook.ads;

/**
 * Holds no error code or message in this stub, unlike the SDK's AdError.
 */
public class AdError {
}
