/*
 * Stand-in for the ad service's ad sizes (com.google.android.gms.ads): the one size the app asks for.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();
}
