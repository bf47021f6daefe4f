/*
 * Gives typed access to the fragment_instr layout, a FrameLayout root with a single RecyclerView.
 * inflate creates the tree and passes its root to bind. bind returns the binding if the
 * RecyclerView is found and otherwise throws a NullPointerException naming its id.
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

public final class FragmentInstrBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView instrRecycler;

    private FragmentInstrBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView instrRecycler) {
        this.rootView = rootView;
        this.instrRecycler = instrRecycler;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInstrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInstrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout root rather than the parent, and
        // that root is what bind receives.
        View root = inflater.inflate(R.layout.fragment_instr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInstrBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.instrRecycler;
            // findViewById searches the root and all of its descendants, so the RecyclerView may
            // sit at any depth under the FrameLayout.
            RecyclerView instrRecycler = rootView.findViewById(id);
            if (instrRecycler == null) {
                break missingId;
            }

            // The root must be a FrameLayout or this cast throws ClassCastException.
            return new FragmentInstrBinding((FrameLayout) rootView, instrRecycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
