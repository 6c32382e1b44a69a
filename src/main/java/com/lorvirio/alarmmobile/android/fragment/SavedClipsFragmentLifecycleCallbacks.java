package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Hands the tab screen's app bar offset to the pages that follow it (the saved clips page moves
 * its search bubble with the bar) for as long as their views exist.
 */
public class SavedClipsFragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    @NonNull
    private final AppBarLayout mAppBarLayout;

    public SavedClipsFragmentLifecycleCallbacks(@NonNull AppBarLayout appBarLayout) {
        mAppBarLayout = appBarLayout;
    }

    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v,
                                      @Nullable Bundle savedInstanceState) {
        if (f instanceof AppBarLayout.OnOffsetChangedListener) {
            mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) f);
        }
    }

    @Override
    public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        if (f instanceof AppBarLayout.OnOffsetChangedListener) {
            mAppBarLayout.removeOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) f);
        }
    }
}
