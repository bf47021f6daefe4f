/*
 * Gives typed access to the item_layout views: three ImageViews and a TextView under a
 * ConstraintLayout root. inflate builds the tree, optionally adds it to a parent, and hands the
 * root to bind. bind fetches the four views in a fixed order and constructs the binding only when
 * all of them are found. The first absent view stops the search and is named in the thrown
 * NullPointerException.
 */
package com.evvano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evvano.R;

public final class ItemLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView im;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ImageView zamokIc;

    private ItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView im,
            @NonNull ImageView imageView4, @NonNull TextView tvTitle,
            @NonNull ImageView zamokIc) {
        this.rootView = rootView;
        this.im = im;
        this.imageView4 = imageView4;
        this.tvTitle = tvTitle;
        this.zamokIc = zamokIc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, it is passed so the root's layout parameters fit that container.
        // attachToRoot false keeps inflate returning the root itself.
        View root = inflater.inflate(R.layout.item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLayoutBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the exception.
        int id;
        // Lookup order is im, imageView4, tvTitle, zamokIc. If tvTitle is missing, im and
        // imageView4 are found, id is left as R.id.tvTitle, and zamokIc is never looked up.
        missingId: {
            id = R.id.im;
            ImageView im = rootView.findViewById(id);
            if (im == null) {
                break missingId;
            }

            id = R.id.imageView4;
            ImageView imageView4 = rootView.findViewById(id);
            if (imageView4 == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.zamok_ic;
            ImageView zamokIc = rootView.findViewById(id);
            if (zamokIc == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout, and it runs only after
            // all four children were found.
            return new ItemLayoutBinding((ConstraintLayout) rootView, im, imageView4, tvTitle,
                    zamokIc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
