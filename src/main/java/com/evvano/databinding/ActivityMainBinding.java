/*
 * Gives typed access to the views of the activity_main layout: a RelativeLayout root holding an
 * AppBarLayout, a TabLayout and a ViewPager. inflate builds the view tree and passes its root to
 * bind. bind looks up each child by id and either returns a binding holding all of them or throws,
 * naming the first view it could not find. Callers get the tree back through getRoot.
 */
package com.evvano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.evvano.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as rootView, since bind casts the root view itself rather than searching for a
     * child.
     */
    @NonNull
    public final RelativeLayout mainreal;

    @NonNull
    public final AppBarLayout navbar;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final ViewPager viewPager;

    private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout mainreal,
            @NonNull AppBarLayout navbar, @NonNull TabLayout tabs, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.mainreal = mainreal;
        this.navbar = navbar;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout parameters and the returned
        // View is the layout root; attaching is done separately below, and parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            // The root must itself be a RelativeLayout, otherwise this cast throws
            // ClassCastException before any lookup runs.
            RelativeLayout mainreal = (RelativeLayout) rootView;

            id = R.id.navbar;
            AppBarLayout navbar = rootView.findViewById(id);
            if (navbar == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = rootView.findViewById(id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            return new ActivityMainBinding((RelativeLayout) rootView, mainreal, navbar, tabs,
                    viewPager);
        }
        // Reached only by a break, with id left at the last id tried; if navbar is found but tabs
        // is not, the message names tabs and viewPager is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
