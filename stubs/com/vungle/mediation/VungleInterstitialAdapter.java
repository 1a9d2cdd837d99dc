// Stand-in for the GMA Vungle mediation adapter 6.x (com.google.ads.mediation:vungle).
package com.vungle.mediation;

public class VungleInterstitialAdapter {
}
