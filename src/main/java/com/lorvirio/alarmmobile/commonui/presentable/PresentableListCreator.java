/*
 * Turns a list of source items into a new list of presentables by passing each item, in order, to
 * the factory given at construction. A params object, if one is given, goes to every item alike.
 */
package com.lorvirio.alarmmobile.commonui.presentable;

import com.lorvirio.alarmmobile.util.CollectionUtilsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a list of DevicePresentables from provided source objects
 */
public final class PresentableListCreator<S, D extends DevicePresentable, C extends PresentableFactory<S, D>> {

    private C mPresentableFactory;

    public PresentableListCreator(C presentableFactory) {
        mPresentableFactory = presentableFactory;
    }

    public ArrayList<D> createPresentableList(List<S> source, PresentableParams params) {
        ArrayList<D> destination = new ArrayList<>();
        // A null or empty source gives an empty list, never null.
        if (!CollectionUtilsKt.isNullOrEmpty(source)) {
            for (S s : source) {
                // Null params choose the factory's one-argument method; otherwise the same params
                // object is passed for each item.
                if (params == null) {
                    destination.add(mPresentableFactory.newPresentable(s));
                } else {
                    destination.add(mPresentableFactory.newPresentable(s, params));
                }
            }
        }
        return destination;
    }

    public ArrayList<D> createPresentableList(List<S> source) {
        return createPresentableList(source, null);
    }

    private PresentableListCreator() {}
}
