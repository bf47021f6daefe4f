/*
 * Gives typed access to the content2_layout views: a WebView and an AdView under a
 * ConstraintLayout root. inflate creates the tree and defers to bind. bind looks up the WebView
 * first and then the AdView, and returns the binding only when both exist. Otherwise it throws
 * with the missing id's resource name.
 */
package com.evvano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.evvano.R;

public final class Content2LayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This field has the same name as its type. In the constructor and in bind, Java reads WebView
     * as the variable where an expression is expected and as the class in declarations.
     */
    @NonNull
    public final WebView WebView;

    @NonNull
    public final AdView adView;

    private Content2LayoutBinding(@NonNull ConstraintLayout rootView, @NonNull WebView WebView,
            @NonNull AdView adView) {
        this.rootView = rootView;
        this.WebView = WebView;
        this.adView = adView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Content2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Content2LayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.content2_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Content2LayoutBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            // Looked up by the id Web_view, whose spelling differs from the field name WebView.
            id = R.id.Web_view;
            WebView WebView = rootView.findViewById(id);
            if (WebView == null) {
                break missingId;
            }

            id = R.id.adView;
            AdView adView = rootView.findViewById(id);
            if (adView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed; it runs only once both
            // children were found.
            return new Content2LayoutBinding((ConstraintLayout) rootView, WebView, adView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
