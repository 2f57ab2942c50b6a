package com.telbeza.testzapp.purchaseinformationdialog;

/**
 * An activity that shows the purchase-information dialog when asked.
 */
public interface IPurchaseInformation {
    /**
     * Called when the purchase-information dialog should appear; the implementing activity shows
     * it.
     */
    void showPurchaseInformationDialog();
}
