/*
 * Adapts the binder interface to SkyscapeTitleAPI, whose methods declare no checked exceptions.
 * Each method forwards its arguments unchanged to the held service through the call helper. The
 * helper runs the lambda and turns a RemoteException into an unchecked APIConnectionException.
 * Results come back exactly as the service returns them. Methods with no result return null from
 * their lambda to fit the helper's generic type.
 */
package com.telbeza.testzapp.repository;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.telbeza.testzapp.repository.exceptions.APIConnectionException;
import com.telbeza.testzapp.repository.models.Catalog;
import com.telbeza.testzapp.repository.models.HierarchicalList;
import com.telbeza.testzapp.repository.models.Parser;
import com.telbeza.testzapp.repository.models.Question;
import com.telbeza.testzapp.repository.models.Title;
import com.telbeza.testzapp.repository.models.Topic;

import java.util.List;

/**
 * SkyscapeTitleAPI over the bound title service; a failed call throws APIConnectionException.
 */
public class SkyScapeTitleAPIImpl implements SkyscapeTitleAPI {

    /**
     * Works like a Supplier whose run may throw RemoteException, which the java.util.function
     * types do not allow, so each service call fits in a lambda or a method reference.
     */
    private interface Call<T> {
        T run() throws RemoteException;
    }

    /**
     * The one service every call goes to; it is set in the constructor and never replaced.
     */
    private final ISkyscapeTitleService mService;

    public SkyScapeTitleAPIImpl(ISkyscapeTitleService service) {
        mService = service;
    }

    /**
     * Catches only RemoteException, so any runtime exception from the service passes through
     * unchanged. Only the exception's text goes into the new message.
     */
    private static <T> T call(Call<T> call) {
        try {
            return call.run();
        } catch (RemoteException e) {
            throw new APIConnectionException("Title service call failed: " + e);
        }
    }

    @Override
    public Title getTitle(String productKey) {
        return call(() -> mService.getTitle(productKey));
    }

    @Override
    public List<HierarchicalList> getHierarchicalList(String customerId, String edition, boolean isPurchasedUser, String singleIndexVersion) {
        return call(() -> mService.getHierarchicalList(customerId, edition, isPurchasedUser, singleIndexVersion));
    }

    @Override
    public HierarchicalList setItems(String customerId, String edition, boolean isPurchasedUser, HierarchicalList hierarchicalList,
                                     String searchText, Parser parser) {
        // The Parser object is handed to the service as it is, and the list the service returns is
        // returned to the caller.
        return call(() -> mService.setItems(customerId, edition, isPurchasedUser, hierarchicalList, searchText, parser));
    }

    @Override
    public Topic getTopic(String customerId, String edition, boolean isPurchasedUser, String targetId) {
        return call(() -> mService.getTopic(customerId, edition, isPurchasedUser, targetId));
    }

    @Override
    public Topic getTopicFromTopicUrl(String customerId, String edition, boolean isPurchasedUser, String topicUrl) {
        return call(() -> mService.getTopicFromTopicUrl(customerId, edition, isPurchasedUser, topicUrl));
    }

    @Override
    public Topic getTopicFromTopicTitle(String customerId, String edition, boolean isPurchasedUser, String topicTitle) {
        return call(() -> mService.getTopicFromTopicTitle(customerId, edition, isPurchasedUser, topicTitle));
    }

    @Override
    public String getTopicURLFromContents(String customerId, String edition, boolean isPurchasedUser, String targetId) {
        return call(() -> mService.getTopicURLFromContents(customerId, edition, isPurchasedUser, targetId));
    }

    @Override
    public List<Question> getQuestionList(String customerId, String edition, boolean isPurchasedUser, List<String> questionIds,
                                          boolean optionChoiceNumerical) {
        return call(() -> mService.getQuestionList(customerId, edition, isPurchasedUser, questionIds, optionChoiceNumerical));
    }

    @Override
    public void parseAndLoadQuestionJson(String customerId, String edition, boolean isPurchasedUser, boolean optionChoiceNumerical) {
        // Wrapped as a Call whose lambda returns null only to satisfy the type; the helper's
        // result is discarded.
        call(() -> {
            mService.parseAndLoadQuestionJson(customerId, edition, isPurchasedUser, optionChoiceNumerical);
            return null;
        });
    }

    @Override
    public Bitmap getTitleLogoFromContents(String customerId, String edition, boolean isPurchasedUser) {
        return call(() -> mService.getTitleLogoFromContents(customerId, edition, isPurchasedUser));
    }

    @Override
    public Catalog getCatalog() {
        // A method reference fits Call here because getCatalog takes no arguments and throws
        // RemoteException.
        return call(mService::getCatalog);
    }

    @Override
    public boolean checkIfCatalogImagesAvailable() {
        return call(mService::checkIfCatalogImagesAvailable);
    }

    @Override
    public void saveReceipt(String customerId, String receipt) {
        call(() -> {
            mService.saveReceipt(customerId, receipt);
            return null;
        });
    }

    @Override
    public boolean checkIfReceiptAvailable(String customerId) {
        return call(() -> mService.checkIfReceiptAvailable(customerId));
    }

    @Override
    public List<String> getPurchasedProductsList(String customerId) {
        return call(() -> mService.getPurchasedProductsList(customerId));
    }

    @Override
    public String[] getPurchaseDetailsFromReceipt(String customerId) {
        return call(() -> mService.getPurchaseDetailsFromReceipt(customerId));
    }
}
