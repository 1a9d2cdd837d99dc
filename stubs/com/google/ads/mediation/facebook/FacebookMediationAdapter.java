// Stand-in for the GMA Meta Audience Network mediation adapter (com.google.ads.mediation:facebook).
package com.google.ads.mediation.facebook;

public class FacebookMediationAdapter {
}
