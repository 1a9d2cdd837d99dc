// Stand-in for the GMA AppLovin mediation adapter (com.google.ads.mediation:applovin).
package com.applovin.mediation;

public class ApplovinAdapter {
}
