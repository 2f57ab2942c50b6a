/*
 * Lists products in a RecyclerView. Each row shows the product's price and an image loaded by
 * Picasso from the catalog image folder, or a placeholder when the file is missing, and a tap
 * opens ProductDetailActivity with the product as an extra. The adapter displays products, while
 * allProducts keeps the full set that every query searches; setProducts resets both fields to one
 * array. ProductFilter keeps products whose names contain the query, puts names that start with it
 * first, and publishResults swaps the displayed array and refreshes.
 */
package com.telbeza.testzapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.activities.ProductDetailActivity;
import com.telbeza.testzapp.repository.models.Product;
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows product images and prices in a horizontal list and opens the product detail screen on tap.
 * The filter always searches the whole product array and shows its results.
 */
public class CarouselAdapter extends RecyclerView.Adapter<CarouselAdapter.ViewHolder> implements Filterable {

    Context context;
    /**
     * The array currently displayed, which publishResults replaces with filter results.
     */
    Product[] products;
    /**
     * The unfiltered array; only the constructor and setProducts change it.
     */
    Product[] allProducts;
    File dirCatalogImages;
    public ProductFilter filter;

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.carousel_image);
            textView = itemView.findViewById(R.id.carousel_price);
        }
    }

    public CarouselAdapter(Context context, Product[] products) {
        this.context = context;
        // Image files are looked up by each product's image path inside this folder under the
        // catalog store path.
        this.dirCatalogImages = new File(TitleSchemaHelper.getCatalogStorePath(context) + File.separator + "Lonestar_catalog_images");
        this.products = products;
        this.allProducts = products;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.carousel_item, parent, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Reads the holder's current position rather than the bound parameter, and the click
        // listener captures the product at that index.
        int adapterPosition = holder.getAdapterPosition();
        Product product = products[adapterPosition];
        holder.textView.setText(product.getPrice());
        File imagePath =new File(this.dirCatalogImages + File.separator + product.getImagePath());
        String imageDescription = product.getProductName();
        holder.imageView.setContentDescription(imageDescription);
        // A missing file shows the drawable placeholder instead of leaving the previous row's
        // image in a recycled view.
        if(imagePath.exists())
        {
            Picasso.get().load(imagePath).into(holder.imageView);
        }
        else
        {
            holder.imageView.setImageResource(R.drawable.dummy);
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onProductClick(product);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array counts as an empty list.
        if(products != null)
            return products.length;
        return 0;
    }

    @Override
    public Filter getFilter() {

        // Created once on first request and reused afterwards.
        if (filter == null) {
            filter = new ProductFilter();
        }

        return filter;
    }


    public void setProducts(Product[] products) {
        // Both fields point to the same array; the setter does not notify, so the caller must
        // refresh the list.
        this.products = this.allProducts = products;
    }


    /**
     * Moves items whose lowercase name starts with mSearchText ahead of the rest, keeping the
     * order within each group. For example, "ca" turns [Blue cap, Card, Cable] into [Card, Cable,
     * Blue cap]. The list is reordered in place and also returned, and mSearchText must already be
     * lowercase.
     */
    public ArrayList<Product> sortItems(ArrayList<Product> productItems, String mSearchText) {
        ArrayList<Product> mSearchItems = new ArrayList<>();
        ArrayList<Product> mOtherItems = new ArrayList<>();

        for (Product item : productItems) {
            if (item.getProductName().toLowerCase().startsWith(mSearchText))
                mSearchItems.add(item);
            else
                mOtherItems.add(item);

        }

        productItems.clear();
        productItems.addAll(mSearchItems);
        productItems.addAll(mOtherItems);

        return productItems;
    }

    public class ProductFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            // An empty query returns the whole array.
            if (constraint == null || constraint.length() == 0) {
                results.count = CarouselAdapter.this.allProducts.length;
                results.values = CarouselAdapter.this.allProducts;
            } else {
                String searchTerm = constraint.toString().toLowerCase().trim();

                ArrayList<Product> mUnsortedItems = new ArrayList<>();

                for (Product product : CarouselAdapter.this.allProducts) {

                    // Both the name and the query are lowercased and trimmed, so matching ignores
                    // case and surrounding spaces.
                    String name = product.getProductName().toLowerCase().trim();

                    if (name.contains(searchTerm)) {
                        mUnsortedItems.add(product);
                    }
                }

                ArrayList<Product> sortedList = sortItems(mUnsortedItems, searchTerm);
                Product[] matchingProducts = sortedList.toArray(new Product[sortedList.size()]);
                results.count = matchingProducts.length;
                results.values = matchingProducts;
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The filtered array becomes the adapter's data; the whole array stays for the next
            // query.
            products = (Product[]) filterResults.values;
            // Rebinds all rows, because the whole array was replaced.
            notifyDataSetChanged();
        }
    }

    /**
     * Call back that will be invoked when user clicks on the Product.
     *
     */
    public void onProductClick(Product product) {

        Intent itemClickIntent = new Intent(context, ProductDetailActivity.class);
        // The product travels as an intent extra, which requires Product to be Parcelable or
        // Serializable.
        itemClickIntent.putExtra("catalog_sorted_product",product);

        context.startActivity(itemClickIntent);

    }


}
