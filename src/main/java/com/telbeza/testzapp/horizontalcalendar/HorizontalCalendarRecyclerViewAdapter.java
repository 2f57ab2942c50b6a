/*
 * Binds each date string of the list to a cell showing its short weekday name and its day of
 * month, parsing it with the review manager's date format. Selection lives in the manager: a cell
 * is marked selected when its position equals the manager's selected index, and a tap hands the
 * parsed date to the manager. The list is held rather than copied, so whoever changes it must
 * notify the adapter.
 */
package com.telbeza.testzapp.horizontalcalendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.StudyGoal.ReviewProgressComponents.ReviewProgressManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The days of the review ("MM-dd-yyyy", in the order of the date-to-questions map), one cell each
 * with weekday and day of month; the selected one is highlighted and a tap selects a day.
 */
public class HorizontalCalendarRecyclerViewAdapter extends RecyclerView.Adapter<HorizontalCalendarRecyclerViewAdapter.DayHolder> {

    private final List<String> dates;
    /**
     * Weekday names follow the default locale as it was when the adapter was built, e.g. "Mon" in
     * English.
     */
    private final SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEE", Locale.getDefault());

    public HorizontalCalendarRecyclerViewAdapter(List<String> dates) {
        this.dates = dates;
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        final TextView weekday, day;

        DayHolder(View view) {
            super(view);
            weekday = view.findViewById(R.id.calendar_weekday);
            day = view.findViewById(R.id.calendar_day);
        }
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_calendar_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        ReviewProgressManager manager = ReviewProgressManager.getInstance();
        Calendar date = Calendar.getInstance();
        try {
            // If the manager's format can't parse the string, the method returns early, and the
            // recycled cell keeps the text, selection and listener of its earlier position.
            date.setTime(manager.regularDateFormat.parse(dates.get(position)));
        } catch (ParseException e) {
            return;
        }
        holder.weekday.setText(weekdayFormat.format(date.getTime()));
        holder.day.setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
        // Selection is read from the manager on each bind, so the owner must rebind the cells
        // after the selected index changes.
        holder.itemView.setSelected(position == manager.getHorizontalCalendarSelectedIndex());
        // The listener captures this cell's own Calendar, so a tap reports the date bound last to
        // this position.
        holder.itemView.setOnClickListener(v -> manager.performDateSelected(date));
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }
}
