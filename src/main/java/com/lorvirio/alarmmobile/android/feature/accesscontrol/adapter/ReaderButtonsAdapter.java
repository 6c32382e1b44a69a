package com.lorvirio.alarmmobile.android.feature.accesscontrol.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.util.AccessControlUtils;
import com.lorvirio.alarmmobile.android.feature.openclose.ui.fragment.OnCommandControlInteractionListener;
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager;

import java.util.ArrayList;

/**
 * The command buttons of the readers screen, by control position: 0 unlock, 1 buzz open, 2 lock.
 * A button is disabled only when its command would change nothing for the picked readers: unlock
 * when all are unlocked (3), lock when all are locked (2), buzz open while the first is already
 * being buzzed open. With none picked, all stay enabled (the screen asks for a pick).
 */
public class ReaderButtonsAdapter {

    private final UberPollingManager mUberPollingManager;
    private final Button[] mButtons = new Button[3];

    public ReaderButtonsAdapter(Context context, LinearLayout container, UberPollingManager uberPollingManager,
                                OnCommandControlInteractionListener listener) {
        mUberPollingManager = uberPollingManager;
        int[] titles = {R.string.reader_unlock, R.string.reader_buzz_open, R.string.reader_lock};
        int[] colors = {R.color.reader_unlocked, R.color.reader_unlocked, R.color.reader_locked};
        container.removeAllViews();
        for (int position = 0; position < mButtons.length; position++) {
            Button button = new Button(context);
            button.setText(titles[position]);
            button.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, colors[position])));
            final int controlPosition = position;
            button.setOnClickListener(v -> listener.onCommandControlInteraction(new CommandButton(controlPosition)));
            container.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            mButtons[position] = button;
        }
    }

    public void updateCommandButtons(ArrayList<Integer> selectedIds, int selectedState, boolean allSameState, boolean hideDisabledButtons) {
        boolean anySelected = !selectedIds.isEmpty();
        setEnabled(mButtons[0], !(anySelected && allSameState && selectedState == 3), hideDisabledButtons);
        setEnabled(mButtons[1], !(anySelected && AccessControlUtils.isPollingForBuzzOpen(mUberPollingManager, selectedIds.get(0))), hideDisabledButtons);
        setEnabled(mButtons[2], !(anySelected && allSameState && selectedState == 2), hideDisabledButtons);
    }

    private static void setEnabled(Button button, boolean enabled, boolean hideDisabled) {
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1f : 0.4f);
        button.setVisibility(!enabled && hideDisabled ? View.GONE : View.VISIBLE);
    }
}
