/*
 * Hosts a swipeable tutorial. A ViewPager2 shows pages that a subclass supplies through
 * getPagerAdapter and getPageCount, with a row of dot indicators and next/skip buttons beneath it.
 * The selected index lives in mCurrentPage, which the page-change callback, the next button, the
 * back callback and saved state all read or write. onCreate must build the indicator array before
 * it sets the current item, because the page callback indexes that array. On resume a passcode
 * screen is launched when shouldLaunchPasscodeActivity allows it.
 */
package com.lorvirio.alarmmobile.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.activity.launcher.PasscodeActivityLauncherDelegate;
import com.lorvirio.alarmmobile.android.databinding.TutorialActivityBinding;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.presentation.activity.BaseActivity;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetUtils;

import java.util.ArrayList;

/**
 * BaseTutorialActivity is an abstract class extended from {@link BaseActivity} that manages tutorial
 * pages and pager between these pages. Then, anyone who wants to launch tutorial should extend this
 * class instead of directly extending {@link BaseActivity} class
 */
public abstract class BaseTutorialActivity extends BaseActivity {

  private static final String CURRENT_PAGE_KEY = "CURRENT_PAGE";
  protected ViewPager2 mTutorialContent;
  private TextView mNextButton;

  /**
   * Index of the selected page, kept within 0 to getPageCount() - 1 because it indexes
   * mPageIndicators.
   */
  private int mCurrentPage;
  private ImageView[] mPageIndicators;

  private final PasscodeActivityLauncherDelegate passcodeActivityLauncher =
      new PasscodeActivityLauncherDelegate(this);

  private OnBackPressedCallback mBackNavigationCallback = null;

  @Override
  protected void onStart() {
    super.onStart();
    InsetUtils.INSTANCE.applyInsets(this, getInsetConfigCollection());
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, so returning to this screen can demand the passcode again; the
    // passcode screen is asked to show its login-with-username button.
    if (shouldLaunchPasscodeActivity()) {
      final Intent passcodeActivityIntent = PasscodeLockActivity.getPasscodeActivityIntent(this, true);
      passcodeActivityLauncher.launch(passcodeActivityIntent);
    }
  }

  @Override
  protected void onCreate(final Bundle inState) {
    super.onCreate(inState);

    TutorialActivityBinding binding = TutorialActivityBinding.inflate(getLayoutInflater());

    setContentView(binding.getRoot());
    mTutorialContent = binding.tutorialPager;
    mNextButton = binding.tutorialNextButton;
    final View skipButton = binding.tutorialSkipButton;
    final ViewGroup pageIndicatorLayout = binding.tutorialPageIndicatorLayout;

    // Restore
    if (inState != null) {
      // A restored index lets the indicators and pager reopen on the page shown before recreation,
      // such as after a rotation.
      mCurrentPage = inState.getInt(CURRENT_PAGE_KEY);
    } else {
      mCurrentPage = 0;
    }

    // Keeps every created page attached. ViewPager2 rejects limits below 1, so a single page still
    // gets 1, and with 4 pages the limit is max(1, 3) = 3.
    mTutorialContent.setOffscreenPageLimit(Math.max(1, getPageCount() - 1));

    final TutorialPagerAdapter adapter = getPagerAdapter();

    mTutorialContent.setAdapter(adapter);

    mTutorialContent.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageSelected(final int position) {
        // Clears the old dot before mCurrentPage is overwritten; swapping these steps would lose
        // the index of the dot to clear.
        mPageIndicators[mCurrentPage].setImageResource(R.drawable.page_circle_tutorial_not_selected);
        mPageIndicators[position].setImageResource(R.drawable.page_circle_tutorial_selected);
        mCurrentPage = position;

        // With 3 pages, positions 0 and 1 show the next label and position 2 shows done, where the
        // same button finishes the activity instead of advancing.
        if (mCurrentPage < getPageCount() - 1) {
          mNextButton.setText(R.string.tutorial_next);
        } else {
          mNextButton.setText(R.string.tutorial_done);
        }
      }
    });

    skipButton.setOnClickListener(v -> finish());

    mNextButton.setOnClickListener(v -> {
      if (mCurrentPage < getPageCount() - 1) {
        mTutorialContent.setCurrentItem(mCurrentPage + 1);
      } else {
        finish();
      }
    });

    mPageIndicators = new ImageView[getPageCount()];
    // getCirclePaddingPx is scaled by screen density and rounded, so 8 at density 2.625 gives 21
    // pixels of padding on each side of every dot.
    final int innerPadding = Math.round(getCirclePaddingPx() * getResources().getDisplayMetrics().density);

    for (int i = 0; i < getPageCount(); i++) {
      final ImageView circle = new ImageView(this);

      circle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      circle.setPaddingRelative(innerPadding, innerPadding, innerPadding, innerPadding);

      if (i == mCurrentPage) {
        circle.setImageResource(R.drawable.page_circle_tutorial_selected);
      } else {
        circle.setImageResource(R.drawable.page_circle_tutorial_not_selected);
      }

      pageIndicatorLayout.addView(circle);
      mPageIndicators[i] = circle;
    }

    // Runs after mPageIndicators is filled, so any page-selected callback it triggers finds every
    // dot.
    mTutorialContent.setCurrentItem(mCurrentPage);

    initializeBackNavigationCallback();
  }

  private void initializeBackNavigationCallback() {
    mBackNavigationCallback = new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        BaseLogger.d("Back pressed, current page: " + mCurrentPage);
        // The callback stays enabled, so on page 0 a back press is consumed without changing page
        // or closing the activity.
        if (mCurrentPage > 0) {
          mTutorialContent.setCurrentItem(mCurrentPage - 1);
        }
      }
    };

    getOnBackPressedDispatcher().addCallback(this, mBackNavigationCallback);
  }

  @Override
  protected InsetConfigCollection getInsetConfigCollection() {
    return null;
  }

  @Override
  protected void onSaveInstanceState(final Bundle outState) {
    // Saves the page index that onCreate reads back under the same key.
    outState.putInt(CURRENT_PAGE_KEY, mCurrentPage);
    super.onSaveInstanceState(outState);
  }

  protected abstract class TutorialPagerAdapter extends RecyclerView.Adapter<TutorialPagerAdapter.TutorialViewHolder> {

    protected LayoutInflater mmInflater;
    protected ArrayList<View> mmPages;

    public TutorialPagerAdapter() {
      super();

      // The inflater and page list are set before populatePages runs, because the subclass fills
      // mmPages during construction and may need the inflater.
      mmInflater = LayoutInflater.from(BaseTutorialActivity.this);

      mmPages = new ArrayList<>();
      populatePages();
    }

    @Override
    public int getItemCount() {
      // The count comes from getPageCount, not mmPages, so populatePages must add at least that
      // many views or the get in onBindViewHolder throws.
      return getPageCount();
    }

    @Override
    public void onBindViewHolder(@NonNull TutorialViewHolder holder, int position) {
      View page = mmPages.get(position);
      // Clears the page this recycled container held before; the page view must not still sit in
      // another container, since addView throws for a view that already has a parent.
      holder.container.removeAllViews();
      holder.container.addView(page);
    }

    @NonNull
    @Override
    public TutorialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      LinearLayout pageContainer = new LinearLayout(parent.getContext());
      // ViewPager2 requires each page to fill the pager, so the container uses MATCH_PARENT on
      // both axes.
      pageContainer.setLayoutParams(new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.MATCH_PARENT
      ));
      pageContainer.setOrientation(LinearLayout.VERTICAL);
      return new TutorialViewHolder(pageContainer);
    }

    protected static class TutorialViewHolder extends RecyclerView.ViewHolder {

      LinearLayout container;

      TutorialViewHolder(@NonNull LinearLayout itemView) {
        super(itemView);
        container = itemView;
      }
    }
    protected abstract void populatePages();
  }

  protected AlarmMobile getApplicationInstance() {
    return (AlarmMobile) getApplication();
  }

  protected int getCirclePaddingPx() {
    return 8;
  }

  protected abstract int getPageCount();

  protected abstract TutorialPagerAdapter getPagerAdapter();
}
