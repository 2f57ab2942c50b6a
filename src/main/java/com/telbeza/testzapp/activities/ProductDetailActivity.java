/*
 * Shows the detail screen for one catalog product passed in by the launching intent. onCreate
 * reads the product first, because initViews reads it for the image, name, price, HTML description
 * and analytics event. The button handlers are set up last, once initViews has looked up the views
 * they attach to. Close ends the screen. Download hands the product's store URL to an account
 * utility.
 */
package com.telbeza.testzapp.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.analytics.AnalyticsManager;
import com.telbeza.testzapp.repository.models.Product;
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;
import com.telbeza.testzapp.util.SkyscapeAccountUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ProductDetailActivity extends BaseActivity {
    private static final String TAG = "ProductDetailActivity";
    private Context mContext;
    private Product mProduct;
    private ImageView mCloseBtn, mProductImage;
    private Button mDownloadBtn;
    private TextView mProductName, mProductPrice;
    private WebView mDescriptionView;
    private AnalyticsManager mAnalyticsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        mContext = getApplicationContext();
        mAnalyticsManager = AnalyticsManager.getInstance();
        setProductInfoFromCatalog();

        initViews();
        setButtonActions();
    }
    private void setProductInfoFromCatalog() {

        // The extra key must match the one the launching screen used. initViews dereferences
        // mProduct right away, so it assumes the parcel is present.
        mProduct = getIntent().getParcelableExtra("catalog_sorted_product");

    }
    private void initViews() {

        mCloseBtn = findViewById(R.id.btn_close);
        mProductImage = findViewById(R.id.image_product);
        // Product images are stored under a fixed subfolder of the catalog store path, and each
        // product's image path is resolved relative to that folder.
        File catalog_storage_dir = new File(TitleSchemaHelper.getCatalogStorePath(this)+File.separator+"Lonestar_catalog_images");

        File imgFile = new File(catalog_storage_dir+File.separator+mProduct.getImagePath());
        // Only a local file is loaded. When the file is absent, a bundled placeholder drawable is
        // shown instead.
        if(imgFile.exists()) {
            Picasso.get().load(imgFile).into(mProductImage);
        }
        else {
            mProductImage.setImageResource(R.drawable.dummy);
        }
        mProductName = findViewById(R.id.txt_product_name);
        mProductName.setText(mProduct.getProductName());
        mProductPrice = findViewById(R.id.txt_product_price);
        mProductPrice.setText(mProduct.getPrice());
        mDownloadBtn = findViewById(R.id.btn_download);

        mDescriptionView = findViewById(R.id.descriptionView);
        WebSettings webSetting = mDescriptionView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        mDescriptionView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // The page is built by plain string concatenation, so product text is inserted into the
        // HTML exactly as returned.
        String descriptionScreen =
                "<html><head><style>body { " + "text-align: justify; font-size: 16; font-family:Avenir Next; color: GRAY;" +
                        "} </style></head><body>" + "Download the FREE app and view selected topics.<br/><br/>" + "ABOUT: " + mProduct.getProductName() + " <br/> " + mProduct.getShortDescription()+ " <br/>";



        String printEditionBasedOn = mProduct.getPrintEditionBasedOn();
        // Each optional field is appended only when it is not null, not empty and not the literal
        // text "null". For example, an author value of "null" leaves out the Author line entirely.
        if (printEditionBasedOn != null && !printEditionBasedOn.equals("") && !printEditionBasedOn.equals("null")){
            descriptionScreen = descriptionScreen + "<br/>Based on: " + printEditionBasedOn;
        }

        String author = mProduct.getAuthor();
        if (author != null && !author.equals("") && !author.equals("null")){
            descriptionScreen = descriptionScreen + "<br/>Author: " + author;
        }

        String editor = mProduct.getEditor();
        if (editor != null && !editor.equals("") && !editor.equals("null")){
            descriptionScreen = descriptionScreen + "<br/>Editor: " + editor;
        }

        String publisherName = mProduct.getPublisherName();
        if (publisherName != null && !publisherName.equals("") && !publisherName.equals("null")){
            descriptionScreen = descriptionScreen + "<br/>Publisher: " + publisherName;
        }

        String isbn13 = mProduct.getISBN13();
        if (isbn13 != null && !isbn13.equals("") && !isbn13.equals("null")){
            // Only the ISBN line ends with its own break, which separates it from the full
            // description heading.
            descriptionScreen = descriptionScreen + "<br/>ISBN13: " + isbn13 + "<br/>";
        }

        // The full description is appended unconditionally, unlike the optional fields above.
        descriptionScreen = descriptionScreen +  "<br/>FULL DESCRIPTION:<br/>" + mProduct.getFullDescription();
        // The whole page is given at once. The later background colour call changes only
        // the WebView itself, not the body style.
        mDescriptionView.loadDataWithBaseURL(null, descriptionScreen,"text/html", "UTF-8", null);
        mDescriptionView.setBackgroundColor(ContextCompat.getColor(this, R.color.product_detail_description_bg));

        // Logs the product name and key under one event name each time the screen's views are
        // built.
        Map<String, String> map = new HashMap<String, String>();
        map.put("TopicName", mProduct.getProductName());
        map.put("productKey", mProduct.getProductKey());
        mAnalyticsManager.logFirebaseEvent("Accessed_Product_Details", map);
    }
    private void setButtonActions() {

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDownloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkyscapeAccountUtils.redirectToSkyscapeAppOnStore(ProductDetailActivity.this,mProduct.getPlayStoreURL());
            }
        });
    }
}
