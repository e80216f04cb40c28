// Stand-in for the Facebook Audience Network SDK: an ad as its listeners receive it, written for this project's callers.
package com.facebook.ads;

/**
 * Empty here; the SDK's Ad declares methods such as destroy.
 */
public interface Ad {
}
