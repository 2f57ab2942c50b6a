package com.telbeza.testzapp.repository.dataprovider;

import android.content.Context;
import android.graphics.Bitmap;

import com.telbeza.testzapp.repository.models.HierarchicalList;
import com.telbeza.testzapp.repository.models.Parser;
import com.telbeza.testzapp.repository.models.Question;
import com.telbeza.testzapp.repository.models.Topic;
import com.telbeza.testzapp.repository.utils.ParameterVerifier;

import java.util.List;

// Title data manager
public class TitleDataManager {

    // Edition Id of the current epub
    private String mEdition;

    //The single index version
    private String single_index_version;
    //determine if the option has been marked as a,b,c or 1,2,3
    private boolean option_choice_numerical;
    // The path where title data items were uncompressed
    private String mTitleBasePath;

    // Data providers
    private IndexListDataProvider mIndexListDataProvider = null;
    private HierarchicalListDataProvider mHierarchicalListDataProvider = null;
    private TargetDataProvider mTargetDataProvider = null;
    private TitleDataProvider mTitleDataProvider = null;
    private QuestionsDataProvider mQuestionItemDataProvider = null;
    // Locks for multi thread protection of data providers
    private Object mIndexLock = new Object();
    private Object mHierachicalLock = new Object();
    private Object mTargetLock = new Object();
    private Object mTitleLock = new Object();
    private Object mQuestionLock = new Object();

    /**
     * Constructor
     * @param edition Edition Id
     */
    public TitleDataManager(String edition, String titleBasePath,String single_index,boolean option_choice) {
        // A null or empty edition or base path fails here, at construction. The single index
        // version is not checked and may be null.
        ParameterVerifier.verifyNonEmptyString(edition, "edition cannot be empty");
        ParameterVerifier.verifyNonEmptyString(titleBasePath, "Title base path cannot be empty");
        mEdition = edition;
        mTitleBasePath = titleBasePath;
        single_index_version=single_index;
        option_choice_numerical = option_choice;
    }

    /**
     * This only affects providers created after the call. Providers that are already loaded keep
     * the value they were initialised with.
     */
    public void setSingleIndexVersion(String single_index_value){
        single_index_version=single_index_value;
    }

    /**
     * Like the single index version, this change reaches only providers that have not been loaded
     * yet.
     */
    public void setOptionChoice(boolean options_type){
        option_choice_numerical = options_type;
    }


    /**
     * Returns a list of HierarchicalList objects. A HierarchicalList object is the structure behind
     * the list view.
     *
     * @return A list of HierarchicalList objects
     */
    public List<HierarchicalList> getHierarchicalList(Context context,
                                                      String edition) {
        ParameterVerifier.verifyNotNull(context, "Context cannot be null");
        ParameterVerifier.verifyNonEmptyString(edition, "edition cannot be empty");
        // The edition argument is checked but never passed on. The provider already loaded for
        // this manager is used whatever edition is given.
        return getIndexDataProvider(context).getHierarchicalList();
    }

    /**
     * fills HierarchicalList.mItems from JSON files that are only necessary for the currently active tab
     * result is returned asynchronously
     *
     * @param hierarchicalList
     * @param searchText
     */
    public HierarchicalList setItems(Context context, String edition, HierarchicalList hierarchicalList,
                                     final String searchText, Parser parser){
        ParameterVerifier.verifyNotNull(context, "Context cannot be null");
        ParameterVerifier.verifyNonEmptyString(edition, "edition cannot be empty");
        // This returns whatever the provider returns. The parser argument is handed over
        // untouched.
        return getHierarchicalListDataProvider(context).setItems(hierarchicalList, searchText, parser);
    }

    /**
     * Returns a Topic object for a given target id.
     *
     * @param targetId target id
     * @return Topic object for the given target id
     */
    public Topic getTopic(Context context, String targetId) {
        ParameterVerifier.verifyNotNull(context, "Context cannot be null");
        ParameterVerifier.verifyNonEmptyString(targetId, "target Id cannot be empty");
        return getTargetDataProvider(context).getTopic(targetId);
    }

    public Topic getTopicFromTopicUrl(Context context, String url) {
        ParameterVerifier.verifyNotNull(context, "Context cannot be null");
        ParameterVerifier.verifyNonEmptyString(url, "topic url cannot be empty");
        return getTargetDataProvider(context).getTopicFromTopicUrl(url);
    }

    public Topic getTopicFromTopicTitle(Context context, String title) {
        ParameterVerifier.verifyNotNull(context, "Context cannot be null");
        ParameterVerifier.verifyNonEmptyString(title, "topic title cannot be empty");
        return getTargetDataProvider(context).getTopicFromTopicTitle(title);
    }

    /**
     * get the questions' details for this list with given location urls
     *
     *
     * @param listLocationUrls
     * @return List<Questions>
     */
    public List<Question> getQuestionList(Context context, List<String> listLocationUrls) {
        ParameterVerifier.verifyNotNull(context, "Context cannot be null");
        // The list of URLs is not checked here. Null or empty handling is left to the provider.
        return getQuestionItemDataProvider(context).getQuestionList(listLocationUrls);
    }

    public void parseAndLoadQuestionJson(Context context){
        // Load questions
        ParameterVerifier.verifyNotNull(context, "Context cannot be null");
        // This call is made only to trigger the one-time lazy load. The provider it returns is
        // discarded.
        getQuestionItemDataProvider(context);
    }

    /**
     * Accessor to the Question data provider. Load question urls on first call.
     *
     * @return Data provider for questions title content
     */
    private QuestionsDataProvider getQuestionItemDataProvider(Context context) {
        // All five accessors share this pattern: one lock per provider, so a slow first load of
        // one provider does not block callers of another. The lock also keeps two threads from
        // both creating and initialising the same provider.
        synchronized (mQuestionLock) {
            if (mQuestionItemDataProvider == null) {
                // The field is assigned before init runs, but no other thread can see it before
                // init finishes, because every read takes this same lock.
                mQuestionItemDataProvider = new QuestionsDataProvider();
                // Init reads the current base path, single index version and option choice.
                // Setters called after the first load do not reach a provider that already exists.
                initEntityDataProvider(context, mQuestionItemDataProvider);
            }
            return mQuestionItemDataProvider;
        }
    }

    /**
     * Get the title logo bitmap object from the title contents.
     *
     * @return Title logo object
     */
    public Bitmap getTitleLogoFromContents(Context context, String edition) {
        ParameterVerifier.verifyNotNull(context, "Context cannot be null");
        ParameterVerifier.verifyNonEmptyString(edition, "edition cannot be empty");
        return getTitleDataProvider(context).getTitleLogoFromContents();
    }

    public String getTopicURLFromContents(Context context, String targetId) {
        ParameterVerifier.verifyNotNull(context, "Context cannot be null");
        ParameterVerifier.verifyNonEmptyString(targetId, "target Id cannot be empty");
        return getTargetDataProvider(context).getTopicURLFromContents(targetId);
    }

    /**
     * Accessor to the IndexList data provider. Load IndexList on first call.
     *
     * @return Data provider for Index title content
     */
    private IndexListDataProvider getIndexDataProvider(Context context) {
        synchronized (mIndexLock) {
            if (mIndexListDataProvider == null) {
                mIndexListDataProvider = new IndexListDataProvider();
                initEntityDataProvider(context, mIndexListDataProvider);
            }
            return mIndexListDataProvider;
        }
    }

    /**
     * Accessor to the HierarchicalList data provider. Load HierarchicalList on first call.
     *
     * @return Data provider for HierarchicalList title content
     */
    private HierarchicalListDataProvider getHierarchicalListDataProvider(Context context) {
        synchronized (mHierachicalLock) {
            if (mHierarchicalListDataProvider == null) {
                mHierarchicalListDataProvider = new HierarchicalListDataProvider();
                initEntityDataProvider(context, mHierarchicalListDataProvider);
            }
            return mHierarchicalListDataProvider;
        }
    }

    /**
     * Accessor to the Target DataProvider. Load Target DataProvider on first call.
     *
     * @return Data provider for Target title content
     */
    private TargetDataProvider getTargetDataProvider(Context context) {
        synchronized (mTargetLock) {
            if (mTargetDataProvider == null) {
                mTargetDataProvider = new TargetDataProvider();
                initEntityDataProvider(context, mTargetDataProvider);
            }
            return mTargetDataProvider;
        }
    }

    /**
     * Accessor to the Title data provider. Load Title data on first call.
     *
     * @return Data provider for current title content
     */
    private TitleDataProvider getTitleDataProvider(Context context) {
        synchronized (mTitleLock) {
            if (mTitleDataProvider == null) {
                mTitleDataProvider = new TitleDataProvider();
                initEntityDataProvider(context, mTitleDataProvider);
            }
            return mTitleDataProvider;
        }
    }

    /**
     * Call the init method on the newly created entity data provider.
     *
     * @param entityDataProvider Newly created entity data provider
     */
    private void initEntityDataProvider(Context context,
                                        EntityDataProvider entityDataProvider) {
        // The null check never fails for the callers shown, since each passes a freshly created
        // provider.
        if (entityDataProvider != null) {
            entityDataProvider.init(context, mTitleBasePath,single_index_version,option_choice_numerical);
        }
    }
}
