package com.telbeza.testzapp.repository.dataprovider;

import android.content.Context;

import com.telbeza.testzapp.repository.utils.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Base of the providers that read one part of an unpacked title edition. init() keeps where the
 * edition lies and how it is shown, then loads what the provider needs.
 */
public abstract class EntityDataProvider {

    protected Context mContext;
    protected String mTitleBasePath;
    protected String mSingleIndexVersion;
    protected boolean mOptionChoiceNumerical;

    /**
     * The fields are set before load() runs, because subclasses read them there.
     */
    public void init(Context context, String titleBasePath, String singleIndexVersion, boolean optionChoiceNumerical) {
        mContext = context;
        mTitleBasePath = titleBasePath;
        mSingleIndexVersion = singleIndexVersion;
        mOptionChoiceNumerical = optionChoiceNumerical;
        load();
    }

    /** Reads what the provider serves; a missing or broken file leaves it empty. */
    protected abstract void load();

    /**
     * Resolves name under the edition's base path. It is valid only after init.
     */
    protected File file(String name) {
        return new File(mTitleBasePath, name);
    }

    /**
     * Reads the same path that file() builds, through FileUtils with the context.
     */
    protected String read(String name) throws IOException {
        return FileUtils.readFile(mContext, file(name).getPath());
    }
}
