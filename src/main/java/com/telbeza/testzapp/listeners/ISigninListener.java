package com.telbeza.testzapp.listeners;

/**
 * An activity that opens the account link screen.
 */
public interface ISigninListener {
    /**
     * isFromPurchase is true when the link screen is opened from a purchase.
     */
    void openSkyscapeAccountLinkScreen(boolean isFromPurchase);
}
