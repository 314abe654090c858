/*
 * Hears when plug-in loading ends, including when some plug-ins failed.
 */
package com.peltetra.framework;

public interface LoadPluginCallback {
    void loadEnd();
}
