package com.cydevan.beacon.ads;

import java.util.HashMap;

/**
 * Base of every ad adapter. The native side creates an adapter, hands it its listener and then
 * drives it through these methods.
 */
abstract class AdsSdkBase
{
    protected IAdsSdkListener m_listener;

    public void setListener(IAdsSdkListener listener)
    {
        m_listener = listener;
    }

    abstract void load(HashMap<String, String> config);

    abstract void show();

    abstract void hide();

    abstract void destroy();

    abstract void poke();

    void onPause()
    {
    }

    void onResume()
    {
    }
}
