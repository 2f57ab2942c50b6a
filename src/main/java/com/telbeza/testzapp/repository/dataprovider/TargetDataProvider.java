/*
 * Serves topics from the edition's target file, which load parses once into a JSON object keyed by
 * target id. getTopic builds a Topic from one entry. The two reverse lookups scan every id in key
 * order and return the first match.
 */
package com.telbeza.testzapp.repository.dataprovider;

import android.util.Log;

import com.telbeza.testzapp.repository.models.Topic;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;

/**
 * The topics of the edition by target id (targets.json: {"id": {"url": "...", "title": "..."}});
 * topic URLs are file URLs into the unpacked edition.
 */
public class TargetDataProvider extends EntityDataProvider {

    private JSONObject mTargets = new JSONObject();

    @Override
    protected void load() {
        try {
            // On failure the previous object stays, so every lookup returns null.
            mTargets = new JSONObject(read("targets.json"));
        } catch (IOException | JSONException e) {
            Log.e("TargetDataProvider", "No targets", e);
        }
    }

    public Topic getTopic(String targetId) {
        JSONObject target = mTargets.optJSONObject(targetId);
        if (target == null)
            return null;
        Topic topic = new Topic();
        topic.setTargetId(targetId);
        topic.setTopicUrl(getTopicURLFromContents(targetId));
        topic.setTopicTitle(target.optString("title"));
        return topic;
    }

    public String getTopicURLFromContents(String targetId) {
        JSONObject target = mTargets.optJSONObject(targetId);
        return target == null ? null : "file://" + file(target.optString("url")).getPath();
    }

    public Topic getTopicFromTopicUrl(String url) {
        for (Iterator<String> it = mTargets.keys(); it.hasNext(); ) {
            String id = it.next();
            String topicUrl = getTopicURLFromContents(id);
            // Accepts either the full file URL or a tail of it. For example, "ch1/t.html" matches
            // any topic URL ending in "/ch1/t.html".
            if (topicUrl.equals(url) || topicUrl.endsWith("/" + url))
                return getTopic(id);
        }
        return null;
    }

    public Topic getTopicFromTopicTitle(String title) {
        for (Iterator<String> it = mTargets.keys(); it.hasNext(); ) {
            String id = it.next();
            // The comparison ignores case. The title must not be null.
            if (title.equalsIgnoreCase(mTargets.optJSONObject(id).optString("title")))
                return getTopic(id);
        }
        return null;
    }
}
