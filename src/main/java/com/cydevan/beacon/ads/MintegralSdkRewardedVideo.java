/*
 * Shows Mintegral rewarded videos through the AdsSdkBase listener contract. load checks the
 * settings and waits for MintegralSdkInitializer. It then creates a bidding handler when "markup"
 * is set, or a plain handler otherwise, with this object as its RewardVideoListener. The SDK
 * callbacks update m_ready and forward to m_listener: load results become onAdReady, and show and
 * close become onAdShown and onAdHidden. show tries the bidding handler first and clears m_ready,
 * and destroy detaches a handler.
 */
package com.cydevan.beacon.ads;

import android.util.Log;

import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import java.util.HashMap;

class MintegralSdkRewardedVideo extends AdsSdkBase implements RewardVideoListener
{
    private static final String TAG = "MintegralSdkRV";
    private MBBidRewardVideoHandler m_bidHandler;
    private MBRewardVideoHandler m_handler;
    /**
     * True only from onVideoLoadSuccess until the next load, show or load failure. poke reports
     * it.
     */
    private boolean m_ready;

    @Override
    void destroy()
    {
        // Clearing the listener first stops any callbacks the SDK still delivers from reaching the
        // caller.
        m_listener = null;
        if (m_bidHandler != null)
        {
            m_bidHandler.setRewardVideoListener(null);
            m_bidHandler = null;
        }
        else if (m_handler != null)
        {
            m_handler.setRewardVideoListener(null);
            m_handler = null;
        }
    }

    @Override
    void hide()
    {
        // N/A
    }

    @Override
    void load(HashMap<String, String> settings)
    {
        final String appId = settings.get("appId");
        final String zoneId = settings.get("zoneId");
        final String placementId = settings.get("placementId");
        // placementId is not checked here; only appId and zoneId must be present and non-empty.
        // For example, "zoneId" set to "" yields ERROR_INVALID_CONFIG followed by
        // onAdReady(false).
        if (appId == null || zoneId == null || appId.isEmpty() || zoneId.isEmpty())
        {
            Log.e(TAG, "Invalid configuration");
            if (m_listener != null)
            {
                m_listener.onAdError(AdsSdkConstants.ERROR_INVALID_CONFIG);
                m_listener.onAdReady(false);
            }
            return; // Important!
        }

        // Not ready while the new load is pending.
        m_ready = false;
        // A handler is created only after init succeeds. On failure the init error text is
        // reported with ERROR_LOADING_FAILED's code, and the ad is marked not ready.
        MintegralSdkInitializer.initialize(settings, (success, error) ->
        {
            if (!success)
            {
                if (m_listener != null)
                {
                    m_listener.onAdError(AdsSdkConstants.ERROR_LOADING_FAILED.code(), error);
                    m_listener.onAdReady(false);
                }
                return;
            }

            final String markup = settings.get("markup");
            // A non-empty markup selects the bid path, which loads the ad from that markup.
            // Otherwise the plain handler requests an ad itself.
            if (markup != null && !markup.isEmpty())
            {
                m_bidHandler = new MBBidRewardVideoHandler(placementId, zoneId);
                m_bidHandler.setRewardVideoListener(this);
                m_bidHandler.loadFromBid(markup);
            }
            else
            {
                m_handler = new MBRewardVideoHandler(placementId, zoneId);
                m_handler.setRewardVideoListener(this);
                m_handler.load();
            }
        });
    }

    @Override
    public void onAdClose(MBridgeIds ids, RewardInfo info)
    {
        if (m_listener != null)
        {
            // The completion flag from RewardInfo becomes the argument of onAdHidden.
            m_listener.onAdHidden(info.isCompleteView());
        }
    }

    @Override
    public void onAdShow(MBridgeIds ids)
    {
        if (m_listener != null)
        {
            m_listener.onAdShown();
        }
    }

    @Override
    public void onEndcardShow(MBridgeIds ids)
    {
        // N/A
    }

    @Override
    public void onLoadSuccess(MBridgeIds ids)
    {
        // N/A
    }

    @Override
    public void onShowFail(MBridgeIds ids, String error)
    {
        if (m_listener != null)
        {
            // A failed show is reported as an error followed by hidden(false), the same pair show
            // sends when nothing is ready.
            m_listener.onAdError(AdsSdkConstants.ERROR_SHOW_FAILED);
            m_listener.onAdHidden(false);
        }
    }

    @Override
    public void onVideoAdClicked(MBridgeIds ids)
    {
        if (m_listener != null)
        {
            m_listener.onClick();
        }
    }

    @Override
    public void onVideoComplete(MBridgeIds ids)
    {
        // N/A
    }

    @Override
    public void onVideoLoadFail(MBridgeIds ids, String error)
    {
        // Cleared even when there is no listener, so a later poke reports not ready. The failure
        // is only logged when a listener exists.
        m_ready = false;
        if (m_listener != null)
        {
            Log.e(TAG, "Failed to load: " + error);
            m_listener.onAdError(AdsSdkConstants.ERROR_LOADING_FAILED);
            m_listener.onAdReady(false);
        }
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds ids)
    {
        // Set before notifying, so a poke made from within onAdReady already sees true.
        m_ready = true;
        if (m_listener != null)
        {
            m_listener.onAdReady(true);
        }
    }

    /**
     * Re-reports current readiness on demand. If no load has succeeded since the last load or
     * show began, it also raises a watchdog error before the not-ready signal.
     */
    @Override
    void poke()
    {
        if (m_listener != null)
        {
            if (!m_ready)
            {
                m_listener.onAdError(AdsSdkConstants.ERROR_WATCHDOG);
            }
            m_listener.onAdReady(m_ready);
        }
    }

    @Override
    void show()
    {
        // The bidding handler is tried first. If neither handler is ready, the caller gets a show
        // error plus hidden(false) instead of silence. A show uses up the loaded ad.
        m_ready = false;
        if (m_bidHandler != null && m_bidHandler.isBidReady())
        {
            m_bidHandler.showFromBid();
        }
        else if (m_handler != null && m_handler.isReady())
        {
            m_handler.show();
        }
        else if (m_listener != null)
        {
            m_listener.onAdError(AdsSdkConstants.ERROR_SHOW_FAILED);
            m_listener.onAdHidden(false);
        }
    }
}
