/* Stand-in for the ad service's request: carries nothing. */
package com.google.ads;

public class AdRequest {
}
