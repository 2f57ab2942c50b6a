/*
 * Lets the user pick one entry from a list passed in by the caller and returns it. onCreate fills
 * a horizontal RecyclerView with the "index_list" extra through IndexSelectionAdapter, and the
 * adapter is handed this activity. openSelectedIndex ends the screen with result code 5 and the
 * chosen URL under "selected_index". The close button finishes the activity without setting a
 * result.
 */
package com.telbeza.testzapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.adapters.IndexSelectionAdapter;

import java.util.ArrayList;

public class SelectIndexActivity extends BaseActivity {

    private RecyclerView mIndexSelectionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_index);

        setIndexSelectionDisplay();
        setCloseButton();
    }

    private void setCloseButton() {

        ImageView closeButton =findViewById(R.id.select_index_close);
        closeButton.setClickable(true);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setIndexSelectionDisplay() {

        Intent intent = getIntent();
        // Raw ArrayList of parcelables; it is null if the caller sent no "index_list", and it goes
        // to the adapter as is.
        ArrayList indexLinksList = intent.getParcelableArrayListExtra("index_list");

        mIndexSelectionView = findViewById(R.id.indexList_recycler_view);
        mIndexSelectionView.setHasFixedSize(true);

        // Items scroll sideways; the layout manager uses the application context.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getApplicationContext(), RecyclerView.HORIZONTAL, false);
        mIndexSelectionView.setLayoutManager(linearLayoutManager);

        IndexSelectionAdapter mIndex_Selection_Adapter = new IndexSelectionAdapter(this, this, indexLinksList);
        mIndexSelectionView.setAdapter(mIndex_Selection_Adapter);
    }

    /**
     * Public so that code outside this class can report a choice.
     */
    public void openSelectedIndex(String indexURL){

        Intent resultIntent = new Intent();
        resultIntent.putExtra("selected_index", indexURL);
        setResult(5, resultIntent);
        finish();
    }

}
