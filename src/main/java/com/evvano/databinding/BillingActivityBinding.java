/*
 * Gives typed access to the views of the billing_activity layout: an image, four buttons and three
 * text views under a ConstraintLayout root. The single-argument inflate delegates to the
 * three-argument one with no parent, which inflates the layout and passes the root to bind. bind
 * looks the eight views up one at a time in a fixed order and builds the binding only when every
 * one is present. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.evvano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evvano.R;

public final class BillingActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final Button moreInfoBtn;

    @NonNull
    public final Button purchaseButton;

    @NonNull
    public final Button purchaseButton1;

    @NonNull
    public final Button purchaseButton2;

    @NonNull
    public final TextView purchaseStatus;

    @NonNull
    public final TextView purchaseTxt;

    @NonNull
    public final TextView textView;

    private BillingActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
            @NonNull Button moreInfoBtn, @NonNull Button purchaseButton,
            @NonNull Button purchaseButton1, @NonNull Button purchaseButton2,
            @NonNull TextView purchaseStatus, @NonNull TextView purchaseTxt,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.moreInfoBtn = moreInfoBtn;
        this.purchaseButton = purchaseButton;
        this.purchaseButton1 = purchaseButton1;
        this.purchaseButton2 = purchaseButton2;
        this.purchaseStatus = purchaseStatus;
        this.purchaseTxt = purchaseTxt;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BillingActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflated root has no container to build layout parameters from,
        // and it is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BillingActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so the returned View is the layout root itself, not the
        // parent; bind depends on receiving that root.
        View root = inflater.inflate(R.layout.billing_activity, parent, false);
        // parent is dereferenced only on this branch, so it must be non-null whenever
        // attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BillingActivityBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the exception.
        int id;
        // Lookups run in this fixed order and stop at the first null, so when several views are
        // absent only the earliest one is reported, starting with imageView.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.more_info_btn;
            Button moreInfoBtn = rootView.findViewById(id);
            if (moreInfoBtn == null) {
                break missingId;
            }

            id = R.id.purchase_button;
            Button purchaseButton = rootView.findViewById(id);
            if (purchaseButton == null) {
                break missingId;
            }

            id = R.id.purchase_button1;
            Button purchaseButton1 = rootView.findViewById(id);
            if (purchaseButton1 == null) {
                break missingId;
            }

            id = R.id.purchase_button2;
            Button purchaseButton2 = rootView.findViewById(id);
            if (purchaseButton2 == null) {
                break missingId;
            }

            id = R.id.purchase_status;
            TextView purchaseStatus = rootView.findViewById(id);
            if (purchaseStatus == null) {
                break missingId;
            }

            id = R.id.purchase_txt;
            TextView purchaseTxt = rootView.findViewById(id);
            if (purchaseTxt == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            // The cast needs the inflated root to be a ConstraintLayout, and it is reached only
            // after all eight children are found.
            return new BillingActivityBinding((ConstraintLayout) rootView, imageView, moreInfoBtn,
                    purchaseButton, purchaseButton1, purchaseButton2, purchaseStatus, purchaseTxt,
                    textView);
        }
        // getResourceName turns the numeric id into its package:type/entry form, such as
        // com.evvano:id/purchase_txt, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
