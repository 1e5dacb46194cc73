package com.google.android.gms.ads.mediation

/**
 * Adds no members and only gives swipeable interstitials their own configuration type.
 */
public class MediationSwipeableInterstitialAdConfiguration : MediationAdConfiguration()
