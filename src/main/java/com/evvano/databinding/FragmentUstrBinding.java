/*
 * Gives typed access to the fragment_ustr layout, whose FrameLayout root holds one RecyclerView.
 * Both inflate overloads end in bind. bind either returns a binding holding that RecyclerView or
 * throws a NullPointerException carrying its resource name.
 */
package com.evvano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvano.R;

public final class FragmentUstrBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView ustrRecycler;

    private FragmentUstrBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView ustrRecycler) {
        this.rootView = rootView;
        this.ustrRecycler = ustrRecycler;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUstrBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument inflate with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUstrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ustr, parent, false);
        // Adding to the parent happens here rather than through the inflater, and parent must be
        // non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUstrBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.ustrRecycler;
            RecyclerView ustrRecycler = rootView.findViewById(id);
            if (ustrRecycler == null) {
                break missingId;
            }

            return new FragmentUstrBinding((FrameLayout) rootView, ustrRecycler);
        }
        // Only reached when ustrRecycler is missing, since it is the sole lookup in the block
        // above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
