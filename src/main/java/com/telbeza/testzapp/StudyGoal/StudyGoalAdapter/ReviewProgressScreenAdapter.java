/*
 * Each position is its own view type, so the header, chart and list each get their own holder.
 * ReviewProgressManager carries the state between this adapter, the content-area adapter it
 * creates, and the calendar, date label and spinner that bindDay registers. Binding row 1 or 2
 * rebuilds the manager's answer list from DataManager's per-day map, and the manager's filtered
 * maps are then read for the counts. Changing the span in the spinner rebinds rows 1 and 2, which
 * reloads the answers.
 */
package com.telbeza.testzapp.StudyGoal.StudyGoalAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.telbeza.testzapp.R;
import com.telbeza.testzapp.StudyGoal.ReviewProgressComponents.ReviewProgressManager;
import com.telbeza.testzapp.TestZappApplication;
import com.telbeza.testzapp.horizontalcalendar.HorizontalCalendarRecyclerViewAdapter;
import com.telbeza.testzapp.models.QuestionStatus;
import com.telbeza.testzapp.statistics.DataManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The review progress screen: row 0 the day (horizontal calendar, date label or days spinner), row 1
 * the bar chart of correct, multiple-attempt and wrong answers per content area, row 2 those counts
 * as a list. Rows 1 and 2 load the answers of the chosen day or span whenever they are bound.
 */
public class ReviewProgressScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Days counted back from today for each entry of the days spinner (0: the chosen day only). */
    private static final int[] SPINNER_DAYS = {0, 7, 30};

    /**
     * Used to inflate views and read resources.
     */
    private final Context context;
    private final ReviewProgressManager manager = ReviewProgressManager.getInstance();

    public ReviewProgressScreenAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Because the view type equals the position, onCreateViewHolder builds exactly one kind of
        // view per row.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.review_progress_header, parent, false);
        } else if (viewType == 1) {
            // The chart is built in code, with its height taken from a dimension resource.
            view = new BarChart(context);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.review_progress_chart_height)));
        } else {
            RecyclerView list = new RecyclerView(context);
            list.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            list.setLayoutManager(new LinearLayoutManager(context));
            // Turning nested scrolling off lets the inner list move with the outer one instead of
            // scrolling on its own.
            list.setNestedScrollingEnabled(false);
            ReviewProgressContentAreaAdapter adapter = new ReviewProgressContentAreaAdapter();
            // The manager keeps the newest list adapter, which row 2's bind later notifies.
            manager.setReviewProgressContentAreaAdapter(adapter);
            list.setAdapter(adapter);
            view = list;
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            bindDay(holder.itemView);
            return;
        }
        // Runs for both row 1 and row 2, so each of their binds reloads the answers.
        loadSelectedAnswers();
        if (position == 1) {
            bindChart((BarChart) holder.itemView);
        } else {
            // Notifies the adapter registered in onCreateViewHolder, so the rows reread the maps
            // just loaded.
            manager.getReviewProgressContentAreaAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    private void bindDay(View view) {
        // The calendar's dates are the keys of DataManager's per-day map, in that map's iteration
        // order.
        List<String> dates = new ArrayList<>(DataManager.getInstance(TestZappApplication.getAppContext()).getDateToQuestionsArraylistMap().keySet());
        String selected = manager.regularDateFormat.format(manager.getUserSelectedDateDate().getTime());
        // indexOf gives -1 when the selected day has no entry in the map.
        manager.setHorizontalCalendarSelectedIndex(dates.indexOf(selected));

        RecyclerView calendar = view.findViewById(R.id.horizontal_calendar_recycler_view);
        // reverseLayout true puts the first date at the right-hand end.
        calendar.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));
        HorizontalCalendarRecyclerViewAdapter calendarAdapter = new HorizontalCalendarRecyclerViewAdapter(dates);
        calendar.setAdapter(calendarAdapter);
        manager.setHorizontalCalendarRecyclerView(calendar);
        manager.setHorizontalCalendarRecyclerViewAdapter(calendarAdapter);

        TextView dateSelected = view.findViewById(R.id.review_date_selected);
        dateSelected.setText(selected);
        manager.setDateSelected(dateSelected);

        Spinner spinner = view.findViewById(R.id.review_days_spinner);
        spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item,
                context.getResources().getStringArray(R.array.review_progress_days)));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Spinner reports its first selection once laid out. Position 0 maps to 0, the
                // value StudyActivity sets, so that first report triggers no reload. The string
                // array needs no more entries than SPINNER_DAYS.
                if (manager.getSpinnerValueNumberOfDays() != SPINNER_DAYS[position]) {
                    manager.setSpinnerValueNumberOfDays(SPINNER_DAYS[position]);
                    // Rebinding rows 1 and 2 reloads the answers for the new span.
                    notifyItemChanged(1);
                    notifyItemChanged(2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        manager.setDateSpinner(spinner);
        // Passes the selected day and today, both in regularDateFormat.
        manager.hideDateAndButtonsAccordingToDate(selected, manager.regularDateFormat.format(Calendar.getInstance().getTime()));
    }

    /** The answers of the chosen day, or of the days spinner's span back from it, into the manager. */
    private void loadSelectedAnswers() {
        DataManager dataManager = DataManager.getInstance(TestZappApplication.getAppContext());
        Map<String, ArrayList<QuestionStatus>> dateMap = dataManager.getDateToQuestionsArraylistMap();
        ArrayList<QuestionStatus> answers = new ArrayList<>();
        // A clone, so stepping back through the days leaves the manager's selected date unchanged.
        Calendar day = (Calendar) manager.getUserSelectedDateDate().clone();
        // max(1, …) makes a span of 0 cover the selected day alone. 7 covers that day and the six
        // before it.
        for (int i = 0; i < Math.max(1, manager.getSpinnerValueNumberOfDays()); i++) {
            ArrayList<QuestionStatus> ofDay = dateMap.get(manager.regularDateFormat.format(day.getTime()));
            if (ofDay != null) answers.addAll(ofDay);
            day.add(Calendar.DATE, -1);
        }
        manager.setQuestionStatusObjectList(answers);
        // The content areas in the chart and list are the unlocked ones.
        manager.setMetaTagStatsOrder(dataManager.getUnlockedContentAreaItems());
    }

    private void bindChart(BarChart chart) {
        List<String> tags = manager.getMetaTagStatsOrder();
        ArrayList<BarEntry> correct = new ArrayList<>(), multiple = new ArrayList<>(), wrong = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            // Each tag takes x slots i*4 to i*4+2, leaving i*4+3 empty as a gap. Tag 1 uses 4, 5
            // and 6.
            correct.add(new BarEntry(i * 4, count(manager.getCorrectQuestionsMapAccToFilter(), tags.get(i))));
            multiple.add(new BarEntry(i * 4 + 1, count(manager.getMultipleAttemptsQuestionsMapAccToFilter(), tags.get(i))));
            wrong.add(new BarEntry(i * 4 + 2, count(manager.getIncorrectQuestionsMapAccToFilter(), tags.get(i))));
        }
        // With no tags, the chart gets null data instead of empty sets.
        chart.setData(tags.isEmpty() ? null : new BarData(dataSet(correct, "Correct", R.color.correct_color),
                dataSet(multiple, "Correct MA", R.color.correctMA_color), dataSet(wrong, "Incorrect", R.color.incorrect_color)));
        chart.getDescription().setEnabled(false);
    }

    private BarDataSet dataSet(List<BarEntry> entries, String label, int color) {
        BarDataSet set = new BarDataSet(entries, label);
        // Each set is drawn in one colour from resources.
        set.setColors(Collections.singletonList(context.getResources().getColor(color)));
        return set;
    }

    /**
     * Shared by both adapters: the size of the tag's list, or 0 when the tag is absent.
     */
    static int count(Map<String, ArrayList<QuestionStatus>> map, String tag) {
        ArrayList<QuestionStatus> list = map.get(tag);
        return list == null ? 0 : list.size();
    }
}
