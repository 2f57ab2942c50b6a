/*
 * Declares the title service's calls as a binder interface whose methods all throw
 * RemoteException, along with a Stub that a service object extends. A client turns the IBinder it
 * holds into this interface through Stub.asInterface, and SkyScapeTitleAPIImpl wraps the result.
 * Content methods pick the edition by customer id, edition and purchase state, while receipt
 * methods take only the customer id.
 */
package com.telbeza.testzapp.repository;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.telbeza.testzapp.repository.models.Catalog;
import com.telbeza.testzapp.repository.models.HierarchicalList;
import com.telbeza.testzapp.repository.models.Parser;
import com.telbeza.testzapp.repository.models.Question;
import com.telbeza.testzapp.repository.models.Title;
import com.telbeza.testzapp.repository.models.Topic;

import java.util.List;

/**
 * Binder interface of the title service, in the form aidl generates. The service runs in the app's
 * own process, so only the local binder is served: asInterface hands back the service object
 * itself, and the objects passed keep every field (Catalog and Parser would not survive a Parcel).
 */
public interface ISkyscapeTitleService extends IInterface {

    abstract class Stub extends Binder implements ISkyscapeTitleService {
        /**
         * The key that attachInterface registers and queryLocalInterface looks up; both sides must
         * use this same string.
         */
        private static final String DESCRIPTOR = "com.telbeza.testzapp.repository.ISkyscapeTitleService";

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on it returns the
            // object itself.
            attachInterface(this, DESCRIPTOR);
        }

        /** The interface of a binder of this process, else null. */
        public static ISkyscapeTitleService asInterface(IBinder obj) {
            if (obj == null)
                return null;
            // A binder from another process gives null here, and so does a local one registered
            // under a different interface; in both cases asInterface returns null.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ISkyscapeTitleService ? (ISkyscapeTitleService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder, so asInterface on it returns the same object.
            return this;
        }
    }

    Title getTitle(String productKey) throws RemoteException;

    List<HierarchicalList> getHierarchicalList(String customerId, String edition, boolean isPurchasedUser, String singleIndexVersion)
            throws RemoteException;

    HierarchicalList setItems(String customerId, String edition, boolean isPurchasedUser, HierarchicalList hierarchicalList,
                              String searchText, Parser parser) throws RemoteException;

    Topic getTopic(String customerId, String edition, boolean isPurchasedUser, String targetId) throws RemoteException;

    Topic getTopicFromTopicUrl(String customerId, String edition, boolean isPurchasedUser, String topicUrl) throws RemoteException;

    Topic getTopicFromTopicTitle(String customerId, String edition, boolean isPurchasedUser, String topicTitle) throws RemoteException;

    String getTopicURLFromContents(String customerId, String edition, boolean isPurchasedUser, String targetId) throws RemoteException;

    List<Question> getQuestionList(String customerId, String edition, boolean isPurchasedUser, List<String> questionIds,
                                   boolean optionChoiceNumerical) throws RemoteException;

    void parseAndLoadQuestionJson(String customerId, String edition, boolean isPurchasedUser, boolean optionChoiceNumerical)
            throws RemoteException;

    Bitmap getTitleLogoFromContents(String customerId, String edition, boolean isPurchasedUser) throws RemoteException;

    Catalog getCatalog() throws RemoteException;

    boolean checkIfCatalogImagesAvailable() throws RemoteException;

    void saveReceipt(String customerId, String receipt) throws RemoteException;

    boolean checkIfReceiptAvailable(String customerId) throws RemoteException;

    List<String> getPurchasedProductsList(String customerId) throws RemoteException;

    String[] getPurchaseDetailsFromReceipt(String customerId) throws RemoteException;
}
