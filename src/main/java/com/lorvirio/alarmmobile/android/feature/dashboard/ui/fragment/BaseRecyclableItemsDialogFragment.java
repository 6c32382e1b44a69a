/*
 * Gives dialogs a title header and a vertical list whose rows, header action and presenter come
 * from subclasses. The presenter is made in onCreate, attached once the view exists and detached
 * when the view goes. showItems fills the list through the adapter. A subclass may call
 * populateExtraArgs to name a screen to open next. sendResultAndDismiss then closes the dialog and
 * sends the result, with that screen when one was named, to the fragment tagged in the arguments
 * from buildBasicDialogArguments, or else to the activity.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemsAdapter;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.commonui.presentable.RecyclableListItemPresentable;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.presentation.activity.BaseActivity;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;
import com.lorvirio.alarmmobile.util.executable.Executable;

import java.io.Serializable;
import java.util.List;

/**
 * A dialog with a title header and a list of items, driven by a presenter. Its result (with the
 * screen to open next, when one was given) goes through onDialogFinished to the fragment tagged in
 * its arguments, or to the activity.
 */
public abstract class BaseRecyclableItemsDialogFragment<C extends AlarmClient, V, P extends AlarmPresenter<V, C>,
        A extends BaseRecyclableItemsAdapter<T, ?, ?>, T extends RecyclableListItemPresentable>
        extends DialogFragment implements AlarmView<P> {

    /**
     * Keys in the result intent for the next screen's initializer and its arguments. They are
     * present only when populateExtraArgs was called.
     */
    public static final String EXTRA_FRAGMENT_INITIALIZER = "EXTRA_FRAGMENT_INITIALIZER";
    public static final String EXTRA_FRAGMENT_ARGS = "EXTRA_FRAGMENT_ARGS";

    private static final String CLASS_NAME = "class_name";
    /**
     * Argument keys. sendResultAndDismiss reads the request code and the target tag back from
     * these.
     */
    private static final String REQUEST_CODE = "REQUEST_CODE";
    private static final String TARGET_FRAGMENT = "TARGET_FRAGMENT";

    private P mPresenter;
    private A mAdapter;
    /**
     * Stays null until populateExtraArgs runs. While it is null the result intent has no extras.
     */
    private Executable<Bundle, ?> mFragmentInitializer;
    private Bundle mFragmentArgs;

    /**
     * Arguments naming the class that opens the dialog, the code its result carries and the tag of
     * the fragment the result goes to.
     */
    protected static Bundle buildBasicDialogArguments(String className, int requestCode, String tag) {
        // A null tag sends the result to the activity, not to a fragment.
        Bundle args = new Bundle();
        args.putString(CLASS_NAME, className);
        args.putInt(REQUEST_CODE, requestCode);
        args.putString(TARGET_FRAGMENT, tag);
        return args;
    }

    protected abstract int getTitleStringResId();

    protected abstract A getRecyclerViewAdapter();

    protected abstract void handleHeaderPress();

    public P getPresenter() {
        return mPresenter;
    }

    protected AlarmApplication getAlarmApplication() {
        return (AlarmApplication) requireContext().getApplicationContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is made before the view exists, so onViewCreated can attach to it.
        mPresenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recyclable_items_dialog, container, false);
        TextView title = view.findViewById(R.id.items_dialog_title);
        title.setText(getTitleStringResId());
        title.setOnClickListener(v -> handleHeaderPress());
        RecyclerView list = view.findViewById(R.id.items_dialog_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is asked for again each time the view is made. Until then mAdapter is null
        // and showItems has no effect.
        mAdapter = getRecyclerViewAdapter();
        list.setAdapter(mAdapter);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The unchecked cast needs the subclass to implement V. Otherwise the presenter fails when
        // it uses the view.
        mPresenter.attachView((V) this, null);
        mPresenter.onViewCreated();
    }

    @Override
    public void onDestroyView() {
        // Detaching before super keeps the presenter away from a view that is being torn down.
        mPresenter.detachView();
        super.onDestroyView();
    }

    /**
     * Shows [items] as the dialog's rows.
     */
    public void showItems(List<T> items) {
        // Items given before the view exists are dropped, not stored for later.
        if (mAdapter != null) {
            mAdapter.setItems(items);
        }
    }

    /**
     * The screen the result asks to open next, with its arguments.
     */
    protected void populateExtraArgs(Executable<Bundle, ?> fragmentInitializer, Bundle args) {
        mFragmentInitializer = fragmentInitializer;
        mFragmentArgs = args;
    }

    protected void sendResultAndDismiss(int resultCode) {
        FragmentActivity activity = getActivity();
        // The activity is read first. When the dialog has none, the result is dropped.
        dismiss();
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        if (mFragmentInitializer != null) {
            // The initializer must be Serializable. If it is not, this cast throws
            // ClassCastException.
            data.putExtra(EXTRA_FRAGMENT_INITIALIZER, (Serializable) mFragmentInitializer);
            data.putExtra(EXTRA_FRAGMENT_ARGS, mFragmentArgs);
        }
        // requireArguments throws when the dialog has no arguments. A missing code reads as 0.
        int requestCode = requireArguments().getInt(REQUEST_CODE);
        String targetTag = requireArguments().getString(TARGET_FRAGMENT);
        // The tag is looked up in the activity's fragment manager. If no fragment has that tag, or
        // the fragment is not an AlarmFragment, the result goes to a BaseActivity. If the activity
        // is not a BaseActivity either, the result is lost.
        Fragment target = targetTag == null ? null : activity.getSupportFragmentManager().findFragmentByTag(targetTag);
        if (target instanceof AlarmFragment) {
            ((AlarmFragment) target).onDialogFinished(requestCode, resultCode, data);
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).onDialogFinished(requestCode, resultCode, data);
        }
    }

    @Nullable
    @Override
    public Context getViewContext() {
        // This is null once the fragment is detached.
        return getContext();
    }

    /**
     * No-connection reports are ignored here.
     */
    @Override
    public <Q extends BaseRequest<?>> void onNoConnection(Q request) {
    }
}
