/*
 * Wraps the views of the barcode scanning screen's layout so callers get typed references in place
 * of repeated id lookups. Callers obtain an instance from one of the inflate overloads, which
 * inflate the layout and then delegate to bind, or from bind directly for an already inflated
 * tree. bind looks up twenty child views by id in a fixed order and hands them to the private
 * constructor. Once built, the binding holds only final fields, so it keeps pointing at the same
 * view objects for as long as it exists.
 */
package com.lorvirio.alarmmobile.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.barcode.R;

/**
 * Instances come only from bind, so every public field is non-null once a binding exists.
 */
public final class ActivityBarcodeScanV2Binding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, which keeps the root typed as ConstraintLayout
     * rather than as a plain View.
     */
    private final ConstraintLayout rootView;
    public final View bottomOverlay;
    /**
     * The four Guideline fields are held with the same types as in the layout; bind fails if any
     * of them is absent.
     */
    public final Guideline bottomThirdGuideline;
    public final ImageButton cancelButton;
    public final ImageButton flashToggleButton;
    public final View leftOverlay;
    public final Guideline leftQuarterGuideline;
    public final ProgressBar parsingProgressBar;
    public final TextView parsingText;
    public final PreviewView previewView;
    public final TextView promptText;
    public final View rightOverlay;
    public final Guideline rightQuarterGuideline;
    public final View scanningZoneBottomBorder;
    public final View scanningZoneLeftBorder;
    public final View scanningZoneRightBorder;
    public final View scanningZoneTopBorder;
    public final Toolbar toolbar;
    public final View topOverlay;
    public final Guideline topThirdGuideline;

    /**
     * Private, so bind is the sole way to build an instance; its arguments are stored field for
     * field in declaration order, and bind must pass them in that same order.
     */
    private ActivityBarcodeScanV2Binding(ConstraintLayout rootView, View bottomOverlay, Guideline bottomThirdGuideline, ImageButton cancelButton, ImageButton flashToggleButton, View leftOverlay, Guideline leftQuarterGuideline, ProgressBar parsingProgressBar, TextView parsingText, PreviewView previewView, TextView promptText, View rightOverlay, Guideline rightQuarterGuideline, View scanningZoneBottomBorder, View scanningZoneLeftBorder, View scanningZoneRightBorder, View scanningZoneTopBorder, Toolbar toolbar, View topOverlay, Guideline topThirdGuideline) {
        this.rootView = rootView;
        this.bottomOverlay = bottomOverlay;
        this.bottomThirdGuideline = bottomThirdGuideline;
        this.cancelButton = cancelButton;
        this.flashToggleButton = flashToggleButton;
        this.leftOverlay = leftOverlay;
        this.leftQuarterGuideline = leftQuarterGuideline;
        this.parsingProgressBar = parsingProgressBar;
        this.parsingText = parsingText;
        this.previewView = previewView;
        this.promptText = promptText;
        this.rightOverlay = rightOverlay;
        this.rightQuarterGuideline = rightQuarterGuideline;
        this.scanningZoneBottomBorder = scanningZoneBottomBorder;
        this.scanningZoneLeftBorder = scanningZoneLeftBorder;
        this.scanningZoneRightBorder = scanningZoneRightBorder;
        this.scanningZoneTopBorder = scanningZoneTopBorder;
        this.toolbar = toolbar;
        this.topOverlay = topOverlay;
        this.topThirdGuideline = topThirdGuideline;
    }

    /**
     * Narrows the ViewBinding return type from View to ConstraintLayout, which is safe because
     * bind already cast the root to that class.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so no LayoutParams are generated for the root from a container;
     * the caller attaches the returned root, as with setContentView(binding.getRoot()).
     */
    public static ActivityBarcodeScanV2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with true and a null parent, addView
     * throws a NullPointerException.
     */
    public static ActivityBarcodeScanV2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when a parent is given, so that the
        // parent still supplies LayoutParams for the root while attaching stays under this
        // method's control.
        View root = inflater.inflate(R.layout.activity_barcode_scan_v2, parent, false);
        if (attachToParent) {
            // Attaching before bind means the binding is built over a tree already in the parent;
            // if bind then throws, the root has still been added.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks ids one by one, each only after the previous one was found, and stops at the first
     * that is missing. For example, if every view up to the toolbar exists but R.id.toolbar does
     * not, the remaining lookups never run and id still holds R.id.toolbar when the exception is
     * thrown.
     */
    public static ActivityBarcodeScanV2Binding bind(View rootView) {
        // id is reassigned before each lookup rather than using a fresh local, because the shared
        // variable is what lets the final throw report which view was missing.
        int id = R.id.bottom_overlay;
        // findChildViewById searches the children of rootView, so an id matching only rootView
        // itself would not be found here.
        View bottomOverlay = ViewBindings.findChildViewById(rootView, id);
        if (bottomOverlay != null) {
            id = R.id.bottom_third_guideline;
            // A view that exists under this id but has a different class fails the cast with a
            // ClassCastException rather than the NullPointerException used for missing views.
            Guideline bottomThirdGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (bottomThirdGuideline != null) {
                id = R.id.cancel_button;
                ImageButton cancelButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                if (cancelButton != null) {
                    id = R.id.flash_toggle_button;
                    ImageButton flashToggleButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                    if (flashToggleButton != null) {
                        id = R.id.left_overlay;
                        View leftOverlay = ViewBindings.findChildViewById(rootView, id);
                        if (leftOverlay != null) {
                            id = R.id.left_quarter_guideline;
                            Guideline leftQuarterGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                            if (leftQuarterGuideline != null) {
                                id = R.id.parsing_progress_bar;
                                ProgressBar parsingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                if (parsingProgressBar != null) {
                                    id = R.id.parsing_text;
                                    TextView parsingText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (parsingText != null) {
                                        id = R.id.preview_view;
                                        PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(rootView, id);
                                        if (previewView != null) {
                                            id = R.id.prompt_text;
                                            TextView promptText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (promptText != null) {
                                                id = R.id.right_overlay;
                                                View rightOverlay = ViewBindings.findChildViewById(rootView, id);
                                                if (rightOverlay != null) {
                                                    id = R.id.right_quarter_guideline;
                                                    Guideline rightQuarterGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                                    if (rightQuarterGuideline != null) {
                                                        id = R.id.scanning_zone_bottom_border;
                                                        View scanningZoneBottomBorder = ViewBindings.findChildViewById(rootView, id);
                                                        if (scanningZoneBottomBorder != null) {
                                                            id = R.id.scanning_zone_left_border;
                                                            View scanningZoneLeftBorder = ViewBindings.findChildViewById(rootView, id);
                                                            if (scanningZoneLeftBorder != null) {
                                                                id = R.id.scanning_zone_right_border;
                                                                View scanningZoneRightBorder = ViewBindings.findChildViewById(rootView, id);
                                                                if (scanningZoneRightBorder != null) {
                                                                    id = R.id.scanning_zone_top_border;
                                                                    View scanningZoneTopBorder = ViewBindings.findChildViewById(rootView, id);
                                                                    if (scanningZoneTopBorder != null) {
                                                                        id = R.id.toolbar;
                                                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                                                        if (toolbar != null) {
                                                                            id = R.id.top_overlay;
                                                                            View topOverlay = ViewBindings.findChildViewById(rootView, id);
                                                                            if (topOverlay != null) {
                                                                                id = R.id.top_third_guideline;
                                                                                Guideline topThirdGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                                                                if (topThirdGuideline != null) {
                                                                                    // The root must be a ConstraintLayout; any other
                                                                                    // root class makes this cast throw even when all
                                                                                    // twenty children were found.
                                                                                    return new ActivityBarcodeScanV2Binding((ConstraintLayout) rootView, bottomOverlay, bottomThirdGuideline, cancelButton, flashToggleButton, leftOverlay, leftQuarterGuideline, parsingProgressBar, parsingText, previewView, promptText, rightOverlay, rightQuarterGuideline, scanningZoneBottomBorder, scanningZoneLeftBorder, scanningZoneRightBorder, scanningZoneTopBorder, toolbar, topOverlay, topThirdGuideline);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null. getResourceName turns the numeric id into
        // its package:type/entry name, so the message names the missing view rather than a raw
        // integer.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
