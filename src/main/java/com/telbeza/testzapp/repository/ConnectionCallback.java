package com.telbeza.testzapp.repository;

/**
 * Told when SkyscapeTitleManager is bound to, or loses, the title service.
 */
public interface ConnectionCallback {
    /**
     * Called once SkyscapeTitleManager is bound and the service can be used.
     */
    void onConnected();

    void onDisconnected();
}
