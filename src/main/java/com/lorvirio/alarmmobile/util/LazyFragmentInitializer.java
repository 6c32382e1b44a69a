/*
 * Produces a Fragment from a Bundle of arguments by routing exec through an inner Executable to
 * the subclass's newFragment.
 */
package com.lorvirio.alarmmobile.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lorvirio.alarmmobile.util.executable.Executable;

public abstract class LazyFragmentInitializer extends Executable<Bundle, Fragment> {
    /**
     * Forwards to the enclosing instance's newFragment. Each exec call reaches newFragment once,
     * with no caching in this class.
     */
    private final Executable<Bundle, Fragment> mFragmentInitializer =
            new Executable<Bundle, Fragment>() {
                @Override
                public Fragment exec(final Bundle arguments) {
                    return LazyFragmentInitializer.this.newFragment(arguments);
                }
            };
    @Override
    public Fragment exec(final Bundle arguments) {
        return mFragmentInitializer.exec(arguments);
    }
    public abstract Fragment newFragment(final Bundle arguments);
}
