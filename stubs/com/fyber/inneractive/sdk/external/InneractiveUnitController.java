// Stand-in for the Fyber Marketplace SDK: a unit controller of a spot.
package com.fyber.inneractive.sdk.external;

public abstract class InneractiveUnitController {
    InneractiveAdSpotManager.Spot spot;

    public static class AdDisplayError extends Exception {
    }
}
