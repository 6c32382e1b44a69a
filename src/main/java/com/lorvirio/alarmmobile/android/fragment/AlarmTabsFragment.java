package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.databinding.AlarmTabsFragmentBinding;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

/**
 * A screen of tabs: a tab strip over a pager of child fragments. The subclass supplies the pages,
 * their titles and the mapping between its tab ids and the pages' positions.
 */
public abstract class AlarmTabsFragment extends AlarmFragment {

    /** The tab the screen shows, by the subclass's tab id. */
    protected int mCurrentTabId;
    protected boolean mShowBackArrow;
    @Nullable
    protected String mTitle;
    protected AlarmTabsFragmentBinding alarmTabsFragmentBinding;

    @Nullable
    private ViewPager2.OnPageChangeCallback mOnPageChangeCallback;

    public AlarmTabsFragment() {
        super(R.layout.alarm_tabs_fragment);
    }

    abstract ViewPager2.OnPageChangeCallback getOnPageListener();

    abstract FragmentStateAdapter getStateAdapter();

    protected abstract int getTabIdFromPosition(int position);

    protected abstract int getPositionFromTabId(int tabId);

    @NonNull
    protected abstract String getChildTitle(int tabId);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        alarmTabsFragmentBinding = AlarmTabsFragmentBinding.bind(view);
        super.onViewCreated(view, savedInstanceState);

        ViewPager2 viewPager = alarmTabsFragmentBinding.viewPager;
        FragmentStateAdapter adapter = getStateAdapter();
        viewPager.setAdapter(adapter);
        new TabLayoutMediator(alarmTabsFragmentBinding.slidingTabLayout, viewPager,
                (tab, position) -> tab.setText(getChildTitle(getTabIdFromPosition(position)))).attach();
        mOnPageChangeCallback = getOnPageListener();
        viewPager.registerOnPageChangeCallback(mOnPageChangeCallback);
        viewPager.setCurrentItem(getPositionFromTabId(mCurrentTabId), false);
    }

    @Override
    public void onDestroyView() {
        if (mOnPageChangeCallback != null) {
            alarmTabsFragmentBinding.viewPager.unregisterOnPageChangeCallback(mOnPageChangeCallback);
            mOnPageChangeCallback = null;
        }
        super.onDestroyView();
    }

    /**
     * A dialog shown for this screen finished: the page on screen hears of it too. (A dialog that a
     * page showed for itself reaches that page directly, see AlarmDialogFragmentNew.findFragmentByTag.)
     */
    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        super.onDialogFinished(requestCode, resultCode, data);
        AlarmFragment page = alarmTabsFragmentBinding == null ? null : getFragment(alarmTabsFragmentBinding.viewPager.getCurrentItem());
        if (page != null) {
            page.onDialogFinished(requestCode, resultCode, data);
        }
    }

    /**
     * The page at position, null while the pager has not created it. The pager tags its pages
     * "f" followed by their item id, which is their position here.
     */
    @Nullable
    protected AlarmFragment getFragment(int position) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("f" + position);
        return fragment instanceof AlarmFragment ? (AlarmFragment) fragment : null;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Nullable
    @Override
    public String getTitleString() {
        return mTitle;
    }
}
