/*
 * Gives the tutorial base class a fixed set of pages. The page count and the pager adapter both
 * read the PAGES table, and the adapter inflates one tutorial_page layout for each row, filling
 * its title and text from that row's two string resources.
 */
package com.lorvirio.alarmmobile.android.feature.auth.login;

import android.view.View;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.activity.BaseTutorialActivity;

/**
 * The tour the login screen offers before logging in: one page for each thing the app does.
 */
public class LoginTourActivity extends BaseTutorialActivity {

    /**
     * Each row holds a title and a text as string resource ids, in that order. Adding a row adds a
     * page, because the count and the adapter both read this table.
     */
    private static final int[][] PAGES = {
            {R.string.tour_dashboard_title, R.string.tour_dashboard_text},
            {R.string.tour_security_title, R.string.tour_security_text},
            {R.string.tour_alerts_title, R.string.tour_alerts_text},
    };

    @Override
    protected int getPageCount() {
        return PAGES.length;
    }

    @Override
    protected TutorialPagerAdapter getPagerAdapter() {
        return new TutorialPagerAdapter() {
            @Override
            protected void populatePages() {
                for (final int[] page : PAGES) {
                    final View view = mmInflater.inflate(R.layout.tutorial_page, null, false);
                    ((TextView) view.findViewById(R.id.tutorial_page_title)).setText(page[0]);
                    ((TextView) view.findViewById(R.id.tutorial_page_text)).setText(page[1]);
                    mmPages.add(view);
                }
            }
        };
    }
}
