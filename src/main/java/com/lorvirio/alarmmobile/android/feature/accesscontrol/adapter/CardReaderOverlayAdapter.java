/*
 * Supplies the content of an access control card reader overlay: the reader's name as its title
 * and a set of lock, unlock and buzz-open buttons chosen from the reader state given at
 * construction. getCardButtons builds that list fresh on each call and adds each button only when
 * the current user passes the matching write permission check. buttonAtPositionClicked maps a
 * clicked index back to a lock state and a buzz flag for the listener. Name, state and device id
 * are fixed per instance; the only mutable state is the listener, and clicks that come before
 * setReaderOverlayClickListener is called are dropped.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.adapter;

import android.content.Context;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlDoorsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.util.AccessControlUtils;
import com.lorvirio.alarmmobile.commonui.view.card.CardOverlay;
import com.lorvirio.alarmmobile.commonui.view.card.CardOverlayAdapter;
import com.lorvirio.alarmmobile.core.common.accesscontrol.permission.AccessControlWritePermissionChecker;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;

import java.util.ArrayList;

public class CardReaderOverlayAdapter extends CardOverlayAdapter {

    private final CharSequence mReaderName;
    private final int mReaderState;
    private final int mReaderDeviceId;
    /**
     * Optional; both click handlers check it for null and do nothing until it is set.
     */
    private ReaderOverlayClickListener mListener;

    public CardReaderOverlayAdapter(CardOverlay view, Context context, CharSequence readerName, int readerState, int deviceId) {
        super(view, context);
        mReaderName = readerName;
        mReaderState = readerState;
        mReaderDeviceId = deviceId;
    }

    public void setReaderOverlayClickListener(ReaderOverlayClickListener listener) {
        mListener = listener;
    }

    @Override
    public CharSequence getTitleText() {
        return mReaderName;
    }

    @Override
    public boolean isDeviceInMalfunction() {
        return false;
    }

    @Override
    public String getDeviceMalfunctionText() {
        return "";
    }

    @Override
    public CharSequence getContentDescription() {
        return "";
    }

    /**
     * Builds buttons by reader state: 0 gives lock then buzz open, 2 and 3523 give unlock then
     * buzz open, 3 gives lock only, and any other state gives an empty list. Door write permission
     * gates lock and unlock, and the general access control write permission gates buzz open, so a
     * user with only the latter in state 0 sees one button, buzz open, at index 0.
     */
    @Override
    public ArrayList<CardButton> getCardButtons() {
        ArrayList<CardButton> buttons = new ArrayList<>();
        MultiSystemAccessManager userSystemManager = new MultiSystemAccessManager();
        switch (mReaderState) {
            case 0:
                if (userSystemManager.hasSufficientPermissions(new AccessControlDoorsWritePermissionChecker())) {
                    buttons.add(new CardButton(getString(R.string.reader_lock), getColor(R.color.reader_locked), GlyphConstants.READER_CLOSED));
                }
                if (userSystemManager.hasSufficientPermissions(new AccessControlWritePermissionChecker())) {
                    buttons.add(new CardButton(getString(R.string.reader_buzz_open), getColor(R.color.reader_unlocked), GlyphConstants.READER_BUZZ_OPEN));
                }
                break;
            case 3523:
            case 2:
                if (userSystemManager.hasSufficientPermissions(new AccessControlDoorsWritePermissionChecker())) {
                    buttons.add(new CardButton(getString(R.string.reader_unlock), getColor(R.color.reader_unlocked), GlyphConstants.READER_OPEN));
                }
                if (userSystemManager.hasSufficientPermissions(new AccessControlWritePermissionChecker())) {
                    buttons.add(new CardButton(getString(R.string.reader_buzz_open), getColor(R.color.reader_unlocked), GlyphConstants.READER_BUZZ_OPEN));
                }
                break;
            case 3:
                if (userSystemManager.hasSufficientPermissions(new AccessControlDoorsWritePermissionChecker())) {
                    buttons.add(new CardButton(getString(R.string.reader_lock), getColor(R.color.reader_locked), GlyphConstants.READER_CLOSED));
                }
                break;
            default:
        }
        return buttons;
    }

    @Override
    public ArrayList<CardCheckBox> getCardCheckBoxes() {
        return new ArrayList<>();
    }

    /**
     * Reports a click through the listener with the reader's device id and name; the lock state
     * and buzz flag come from the reader state and the index alone, not from the list built by
     * getCardButtons.
     */
    @Override
    public void buttonAtPositionClicked(int position) {
        if (mListener != null) {
            int lockState = 0;
            boolean isForBuzz = false;

            // position indexes the list from getCardButtons; in states 0 and 2 with both
            // permissions, index 1 is the buzz-open button.
            switch (mReaderState) {
                case 0:
                case 3523:
                case 2:
                    // In these states, an account for which isBuzzOpenOnlyAccount is true always
                    // reports buzz, whatever the index; for example, state 2 at index 1 gives
                    // isForBuzz true with lockState 3, and at index 0 it gives false with
                    // lockState 3.
                    if (AccessControlUtils.isBuzzOpenOnlyAccount() || position == 1) {
                        isForBuzz = true;
                    }
                    // State 2 sends lockState 3 even for buzz, and states 0 and 3 send 2 (their
                    // button locks); isForBuzz tells the listener which of the two actions was
                    // chosen.
                    lockState = mReaderState == 0 ? 2 : 3;
                    break;
                case 3:
                    // State 3 never sets isForBuzz, matching its lock-only button list.
                    lockState = 2;
                    break;
                // Every other state sends lockState 0 with isForBuzz false.
                default:
            }
            mListener.onReaderOverlayButtonClick(mReaderDeviceId, lockState, mReaderName, isForBuzz);
        }
    }

    @Override
    public void buttonTitleClicked() {
        if (mListener != null) {
            mListener.onOverlayTitleClick();
        }
    }

    public interface ReaderOverlayClickListener {
        void onOverlayTitleClick();

        void onReaderOverlayButtonClick(int id, int lockState, CharSequence readerName, boolean isForBuzz);
    }
}
