/*
 * Shows the inherited title's edition name and opens PurchaseOptionsActivity for a result. A
 * result of 2 from that screen closes this one with result 2 as well. The carousel appears only
 * when the SHOW_CAROUSEL extra is true and the inherited catalog and its product list are both
 * non-null; its search box filters the CarouselAdapter again on every change.
 */
package com.telbeza.testzapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.adapters.CarouselAdapter;
import com.telbeza.testzapp.util.Constants;

/**
 * The purchase screen: the title's purchase options and, when asked for with the catalog at hand,
 * a searchable carousel of the catalog's other products. A purchase ends it with result 2.
 */
public class PurchaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        // With no title, the title text keeps its layout default.
        if (title != null) ((TextView) findViewById(R.id.txt_title)).setText(title.getCurrentEditionDisplayName());
        findViewById(R.id.img_close).setOnClickListener(v -> finish());
        findViewById(R.id.btn_purchase_options).setOnClickListener(v -> startActivityForResult(
                new Intent(this, PurchaseOptionsActivity.class), Constants.IN_APP_PURCHASE_REQUEST_CODE));
        // All three conditions must hold; a missing catalog quietly leaves the carousel section
        // hidden, whatever the extra asks for.
        if (getIntent().getBooleanExtra(Constants.SHOW_CAROUSEL, false) && catalog != null && catalog.getProducts() != null) {
            showCarousel();
        }
    }

    private void showCarousel() {
        findViewById(R.id.layout_catalog).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.txt_special_features)).setText(catalog.getSpecialFeatures());
        CarouselAdapter adapter = new CarouselAdapter(this, catalog.getProducts());
        RecyclerView list = findViewById(R.id.carousel_list);
        // The product cards scroll horizontally, in list order and not reversed.
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        ((EditText) findViewById(R.id.edit_search_catalog)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter narrows the adapter's current products, so each search starts from the whole catalog.
                adapter.setProducts(catalog.getProducts());
                // The filter runs on the text as typed, so clearing the box filters with an empty
                // string over the full list.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 2 is passed on, and with an empty intent; any other result, such as backing
        // out of the options screen, keeps this screen open.
        if (requestCode == Constants.IN_APP_PURCHASE_REQUEST_CODE && resultCode == 2) {
            setResult(2, new Intent());
            finish();
        }
    }
}
