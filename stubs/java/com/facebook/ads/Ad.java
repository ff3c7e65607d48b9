/* Stand-in for the Meta Audience Network SDK (not served here): only the types the app implements. */
package com.facebook.ads;

public interface Ad {
}
