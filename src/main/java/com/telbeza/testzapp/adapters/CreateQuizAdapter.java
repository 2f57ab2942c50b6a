package com.telbeza.testzapp.adapters;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The type of the create-quiz list adapter that CreateQuizSharedValuesJava holds; the
 * create-quiz screen (GetStartedActivity) builds its choices with spinners and sets none.
 */
public abstract class CreateQuizAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
