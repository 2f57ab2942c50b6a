/*
 * The interface callers use in place of the binder interface; its methods declare no checked
 * exceptions. Content calls name the edition by customer id, edition and purchase state, catalog
 * calls take no arguments, and receipt calls take only the customer id.
 */
package com.telbeza.testzapp.repository;

import android.graphics.Bitmap;

import com.telbeza.testzapp.repository.models.Catalog;
import com.telbeza.testzapp.repository.models.HierarchicalList;
import com.telbeza.testzapp.repository.models.Parser;
import com.telbeza.testzapp.repository.models.Question;
import com.telbeza.testzapp.repository.models.Title;
import com.telbeza.testzapp.repository.models.Topic;

import java.util.List;

/**
 * What the title service answers: the title, the content of an unpacked edition, the catalog and
 * the user's purchase receipts.
 */
public interface SkyscapeTitleAPI {

    Title getTitle(String productKey);

    /**
     * singleIndexVersion is text: IndexListDataProvider reads it with Boolean.parseBoolean and,
     * when it is true, keeps only entries of type INDEX.
     */
    List<HierarchicalList> getHierarchicalList(String customerId, String edition, boolean isPurchasedUser, String singleIndexVersion);

    /**
     * Starts filling the given list through the parser. HierarchicalListDataProvider returns the
     * same object it received, even when the items file is missing.
     */
    HierarchicalList setItems(String customerId, String edition, boolean isPurchasedUser, HierarchicalList hierarchicalList,
                              String searchText, Parser parser);

    Topic getTopic(String customerId, String edition, boolean isPurchasedUser, String targetId);

    Topic getTopicFromTopicUrl(String customerId, String edition, boolean isPurchasedUser, String topicUrl);

    Topic getTopicFromTopicTitle(String customerId, String edition, boolean isPurchasedUser, String topicTitle);

    String getTopicURLFromContents(String customerId, String edition, boolean isPurchasedUser, String targetId);

    List<Question> getQuestionList(String customerId, String edition, boolean isPurchasedUser, List<String> questionIds,
                                   boolean optionChoiceNumerical);

    void parseAndLoadQuestionJson(String customerId, String edition, boolean isPurchasedUser, boolean optionChoiceNumerical);

    Bitmap getTitleLogoFromContents(String customerId, String edition, boolean isPurchasedUser);

    Catalog getCatalog();

    boolean checkIfCatalogImagesAvailable();

    /** Keeps the receipt check's answer (ReceiptApiResponse JSON) as the user's receipt. */
    void saveReceipt(String customerId, String receipt);

    boolean checkIfReceiptAvailable(String customerId);

    List<String> getPurchasedProductsList(String customerId);

    /** Product id and edition of the user's purchase. */
    String[] getPurchaseDetailsFromReceipt(String customerId);
}
