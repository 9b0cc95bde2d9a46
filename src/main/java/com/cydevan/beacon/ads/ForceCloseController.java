/*
 * Controls an optional force close button for an ad: it holds the enabled flag and delay, taken
 * from a string config or set directly, and sends button clicks to one callback. The expected
 * order is to configure, set the callback, then call showDelayedForceCloseIfEnabled. The query
 * methods read their state from the button. disable drops both the button and the callback.
 */
package com.cydevan.beacon.ads;

import java.util.Map;

class ForceCloseController
{
    private static final String KEY_FORCE_CLOSE_DELAY = "forceCloseDelay";
    private static final String KEY_FORCE_CLOSE_ENABLED = "forceCloseEnabled";
    private ForceCloseButton m_forceCloseButton;
    private boolean m_isForceCloseEnabled = false;
    private int m_forceCloseDelay;
    private Runnable m_onForceCloseCallback;

    public ForceCloseController()
    {
        m_forceCloseButton = new ForceCloseButton(false);
        // The listener reads the callback field at click time, so a callback set after
        // construction is still used.
        m_forceCloseButton.addOnClickListener(() ->
        {
            if (m_onForceCloseCallback != null)
            {
                m_onForceCloseCallback.run();
            }
        });
    }

    public void applyForceCloseConfig(Map<String, String> config)
    {
        // parseBoolean gives true only for "true" in any letter case, so a missing key disables
        // the button.
        boolean forceCloseEnabled = Boolean.parseBoolean(config.get(KEY_FORCE_CLOSE_ENABLED));
        setForceCloseEnabled(forceCloseEnabled);

        // The delay defaults to 35 when the key is absent; a non-numeric value makes parseInt
        // throw NumberFormatException.
        int forceCloseDelay = 35;
        String delayStr = config.get(KEY_FORCE_CLOSE_DELAY);
        if (delayStr != null) forceCloseDelay = Integer.parseInt(delayStr);
        setForceCloseDelay(forceCloseDelay);
    }

    public void disable()
    {
        m_forceCloseButton.disable();
        m_forceCloseButton = null;
        m_onForceCloseCallback = null;
    }

    public long getShownTimestamp()
    {
        return m_forceCloseButton.getShownTimestamp();
    }

    public boolean isForceCloseClicked()
    {
        return m_forceCloseButton.isClicked();
    }

    public void setForceCloseDelay(int delay)
    {
        m_forceCloseDelay = delay;
    }

    public void setForceCloseEnabled(boolean enabled)
    {
        m_isForceCloseEnabled = enabled;
    }

    public void setOnForceCloseCallback(Runnable callback)
    {
        m_onForceCloseCallback = callback;
    }

    public void showDelayedForceCloseIfEnabled()
    {
        // When disabled, the button is never shown and its shown state stays as it was.
        if (m_isForceCloseEnabled)
        {
            m_forceCloseButton.showWithDelay(m_forceCloseDelay);
        }
    }

    public boolean wasShown()
    {
        return m_forceCloseButton.wasShown();
    }
}
