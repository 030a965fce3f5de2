// Stand-in for the Audience Network SDK (no ad server here): an ad handed to the listeners.
package com.facebook.ads;

public interface Ad {
}
