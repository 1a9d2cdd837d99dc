// Stand-in for the GMA Pangle mediation adapter (com.google.ads.mediation:pangle).
package com.google.ads.mediation.pangle;

public class PangleMediationAdapter {
}
