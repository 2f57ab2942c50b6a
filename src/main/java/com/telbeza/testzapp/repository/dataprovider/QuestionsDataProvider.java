/*
 * Turns the edition's question file into Question models: load parses the whole file once into a
 * JSON object keyed by question id, and getQuestionList looks ids up in it and converts each hit
 * with toQuestion. Option labels and correct-option labels both go through label, so they always
 * agree under the inherited numeric-or-letter setting.
 */
package com.telbeza.testzapp.repository.dataprovider;

import android.util.Log;

import com.telbeza.testzapp.repository.models.Question;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The questions of the edition (questions.json, by question id). Options are labelled 1, 2, 3...
 * when the title numbers its choices, else a, b, c...; correct options are given by index.
 */
public class QuestionsDataProvider extends EntityDataProvider {

    /**
     * Starts empty so that lookups before or after a failed load find nothing instead of throwing.
     */
    private JSONObject mQuestions = new JSONObject();

    @Override
    protected void load() {
        try {
            // On an unreadable or malformed file the previous object is kept and the error is only
            // logged, so callers see missing questions rather than an exception.
            mQuestions = new JSONObject(read("questions.json"));
        } catch (IOException | JSONException e) {
            Log.e("QuestionsDataProvider", "No questions", e);
        }
    }

    /** The questions with the given ids, in that order; unknown ids are left out. */
    public List<Question> getQuestionList(List<String> questionIds) {
        List<Question> questions = new ArrayList<>();
        if (questionIds == null)
            return questions;
        for (String id : questionIds) {
            // Ids absent from the file are skipped. An id that is present but not numeric makes
            // parseInt throw NumberFormatException. Repeated ids yield repeated questions.
            JSONObject o = mQuestions.optJSONObject(id);
            if (o != null)
                questions.add(toQuestion(Integer.parseInt(id), o));
        }
        return questions;
    }

    private String label(int index) {
        // Index 0 gives "1" in numeric mode and "a" otherwise; index 2 gives "3" or "c".
        return mOptionChoiceNumerical ? String.valueOf(index + 1) : String.valueOf((char) ('a' + index));
    }

    private Question toQuestion(int id, JSONObject o) {
        Question q = new Question();
        q.setId(id);
        q.setQuestionJSON(o);
        q.setTypeId(o.optString("TypeId"));
        q.setLayout(o.optString("Layout"));
        q.setComplexity(o.optString("Complexity"));
        q.setQuestionHtml(o.optString("Question"));
        q.setRationale(o.optString("Rationale"));
        // A missing Answer stays null, while the other text fields default to the empty string.
        q.setAnswer(o.optString("Answer", null));
        Map<String, String> options = new LinkedHashMap<>();
        JSONArray array = o.optJSONArray("Options");
        for (int i = 0; array != null && i < array.length(); i++)
            options.put(label(i), array.optString(i));
        q.setOptions(options);
        q.setNumberOfOptions(options.size());
        List<String> correct = new ArrayList<>();
        // Correct options are stored as labels, not indexes: [0, 2] becomes ["a", "c"] or ["1",
        // "3"]. A non-numeric entry reads as 0 and so names the first option.
        JSONArray correctArray = o.optJSONArray("CorrectOptions");
        for (int i = 0; correctArray != null && i < correctArray.length(); i++)
            correct.add(label(correctArray.optInt(i)));
        q.setCorrectOptions(correct);
        return q;
    }
}
