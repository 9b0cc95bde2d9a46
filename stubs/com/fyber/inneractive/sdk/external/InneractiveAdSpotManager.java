// Stand-in for the Fyber Marketplace SDK: creates ad spots. A spot's request is answered on the main thread, and
// the spot is ready after a successful one until its ad is shown.
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;

public class InneractiveAdSpotManager {
    private static final InneractiveAdSpotManager s_instance = new InneractiveAdSpotManager();

    public static InneractiveAdSpotManager get() {
        return s_instance;
    }

    public InneractiveAdSpot createSpot() {
        return new Spot();
    }

    static class Spot implements InneractiveAdSpot {
        private InneractiveUnitController unitController;
        private RequestListener requestListener;
        boolean ready;

        @Override
        public void addUnitController(InneractiveUnitController unitController) {
            this.unitController = unitController;
            unitController.spot = this;
        }

        @Override
        public void setRequestListener(RequestListener listener) {
            requestListener = listener;
        }

        /**
         * The request and its spot id are ignored. Any request succeeds once the SDK has
         * initialized, whereas the real SDK fetches an ad for that spot.
         */
        @Override
        public void requestAd(InneractiveAdRequest request) {
            new Handler(Looper.getMainLooper()).post(() -> {
                ready = InneractiveAdManager.wasInitialized();
                if (requestListener == null) {
                    return;
                }
                if (ready) {
                    requestListener.onInneractiveSuccessfulAdRequest(this);
                } else {
                    requestListener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.SDK_NOT_INITIALIZED);
                }
            });
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public InneractiveUnitController getSelectedUnitController() {
            return ready ? unitController : null;
        }

        @Override
        public void destroy() {
            ready = false;
            unitController = null;
        }
    }
}
