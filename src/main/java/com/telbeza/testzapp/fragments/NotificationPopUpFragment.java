/*
 * Reads the notification's key/value map from the arguments and fills a layout with its title, its
 * description, an image chosen by screen orientation and two buttons. The map can set the buttons'
 * labels and visibility. When the map's action is the in-app purchase action, the primary button
 * opens the purchase options screen for the map's product before closing the dialog; the secondary
 * button only closes it.
 */
package com.telbeza.testzapp.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.squareup.picasso.Picasso;
import com.telbeza.testzapp.R;
import com.telbeza.testzapp.activities.PurchaseOptionsActivity;
import com.telbeza.testzapp.repository.config.ServerHost;
import com.telbeza.testzapp.util.Constants;

import java.util.Map;

/**
 * The in-app offer of a push notification (argument DATA_RECEIVED: the notification's keys and
 * values): its image, title and text; the primary button takes up the offer, the other closes.
 */
public class NotificationPopUpFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must carry a map under DATA_RECEIVED; the cast is unchecked, so its values
        // are taken as strings.
        @SuppressWarnings("unchecked")
        Map<String, String> data = (Map<String, String>) requireArguments().getSerializable("DATA_RECEIVED");
        View v = inflater.inflate(R.layout.fragment_notification_pop_up, container, false);
        ((TextView) v.findViewById(R.id.notification_title)).setText(data.get(Constants.PUSH_TO_IN_APP_TITLE));
        ((TextView) v.findViewById(R.id.notification_description)).setText(data.get(Constants.PUSH_TO_IN_APP_DESCRIPTION));
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Landscape takes the landscape image key; portrait and undefined orientations take the
        // portrait key.
        String image = data.get(landscape ? Constants.PUSH_TO_IN_APP_LANDSCAPE_IMAGE_KEY : Constants.PUSH_TO_IN_APP_PORTRAIT_IMAGE_KEY);
        ImageView imageView = v.findViewById(R.id.notification_image);
        // With no image for the chosen orientation, the view is set to GONE so it takes no space.
        // Otherwise the value is passed through ServerHost.url and loaded by Picasso.
        if (TextUtils.isEmpty(image))
            imageView.setVisibility(View.GONE);
        else
            Picasso.get().load(ServerHost.url(image)).into(imageView);

        Button primary = v.findViewById(R.id.notification_primary_btn);
        Button secondary = v.findViewById(R.id.notification_secondary_btn);
        // Labels from the map replace the layout's text only when their key is present.
        if (data.containsKey(Constants.PUSH_TO_IN_APP_PRIMARY_BTN_TXT))
            primary.setText(data.get(Constants.PUSH_TO_IN_APP_PRIMARY_BTN_TXT));
        if (data.containsKey(Constants.PUSH_TO_IN_APP_SECONDARY_BTN_TXT))
            secondary.setText(data.get(Constants.PUSH_TO_IN_APP_SECONDARY_BTN_TXT));
        // Only the value "false", in any letter case, hides the primary button: "FALSE" hides it,
        // while "no" or a missing key keeps it shown.
        primary.setVisibility("false".equalsIgnoreCase(data.get(Constants.PUSH_TO_IN_APP_OFFER_VISIBILITY)) ? View.GONE : View.VISIBLE);
        primary.setOnClickListener(view -> {
            // Only the purchase action together with a product id opens the purchase screen,
            // passing the id as selectedSku plus the notification flag. Any other action just
            // closes the dialog.
            if (Constants.INAPP_PURCHASE_ACTION.equals(data.get(Constants.PUSH_TO_IN_APP_PRIMARY_BUTTON_ACTION))
                    && data.get("device_product_id") != null)
                startActivity(new Intent(requireActivity(), PurchaseOptionsActivity.class)
                        .putExtra(Constants.INAPP_NOTIFICATION, true).putExtra("selectedSku", data.get("device_product_id")));
            dismiss();
        });
        secondary.setOnClickListener(view -> dismiss());
        return v;
    }
}
