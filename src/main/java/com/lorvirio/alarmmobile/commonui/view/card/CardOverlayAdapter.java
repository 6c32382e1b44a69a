package com.lorvirio.alarmmobile.commonui.view.card;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Supplies a {@link CardOverlay} with one device's title, state and commands, and handles taps on
 * them.
 */
public abstract class CardOverlayAdapter {
    private final CardOverlay mView;
    private final Context mContext;

    public CardOverlayAdapter(CardOverlay view, Context context) {
        mView = view;
        mContext = context;
    }

    public abstract CharSequence getTitleText();

    public abstract boolean isDeviceInMalfunction();

    public abstract String getDeviceMalfunctionText();

    public abstract CharSequence getContentDescription();

    public abstract ArrayList<CardButton> getCardButtons();

    public abstract ArrayList<CardCheckBox> getCardCheckBoxes();

    /**
     * The button at {@code position} of {@link #getCardButtons()} was tapped.
     */
    public abstract void buttonAtPositionClicked(int position);

    public abstract void buttonTitleClicked();

    /**
     * Shows the adapter's current content in the overlay.
     */
    public void updateView() {
        if (mView != null) {
            mView.bind(this);
        }
    }

    protected String getString(@StringRes int resId) {
        return mContext.getString(resId);
    }

    protected int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(mContext, resId);
    }

    /**
     * A command button: its text, background colour and glyph.
     */
    public static class CardButton {
        private final CharSequence mText;
        private final int mColor;
        private final int mGlyph;

        public CardButton(CharSequence text, int color, int glyph) {
            mText = text;
            mColor = color;
            mGlyph = glyph;
        }

        public CharSequence getText() {
            return mText;
        }

        public int getColor() {
            return mColor;
        }

        public int getGlyph() {
            return mGlyph;
        }
    }

    /**
     * An option the user ticks before a command, such as a bypass.
     */
    public static class CardCheckBox {
        private final CharSequence mText;
        private boolean mIsChecked;

        public CardCheckBox(CharSequence text, boolean isChecked) {
            mText = text;
            mIsChecked = isChecked;
        }

        public CharSequence getText() {
            return mText;
        }

        public boolean isChecked() {
            return mIsChecked;
        }

        public void setChecked(boolean checked) {
            mIsChecked = checked;
        }
    }
}
