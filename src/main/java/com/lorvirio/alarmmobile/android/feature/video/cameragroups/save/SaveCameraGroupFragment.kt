/*
 * Hosts the camera-group editing screen and acts as the presenter's view. It forwards user events
 * to the presenter, and the presenter sends row lists, save-button state and back-handling state
 * back through the overridden view methods. onViewCreated builds the adapter and drag helper
 * before it registers a back callback that starts disabled. Back press, toolbar cancel, back arrow
 * and navigation reselect all call presenter.onCloseClicked. If the discard dialog returns result
 * code 1, presenter.discard is called. newInstance writes the group id and default name into the
 * arguments, and the fragment reads them back from there.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SaveCameraGroupLayoutBinding
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.DiscardHandler
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PaddedLineItemDecoration
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.save.dependencyprovider.SaveCameraGroupDependencyProviderImpl
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.feature.video.live.permission.DoorbellsInVideoCardPermissionChecker
import com.lorvirio.alarmmobile.android.view.OnItemMovedListener
import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable
import com.lorvirio.alarmmobile.commonui.util.setEnabledAndAlpha
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class SaveCameraGroupFragment :
    AlarmMvpFragment<SaveCameraGroupClient, SaveCameraGroupView, SaveCameraGroupPresenter>(R.layout.save_camera_group_layout),
    SaveCameraGroupView,
    SaveCameraGroupItemViewHolder.SaveCameraGroupItemListener,
    OnItemMovedListener {

    private val binding by viewBinding(bindingFactory = SaveCameraGroupLayoutBinding::bind)
    /**
     * Assigned in onViewCreated, so a setBackPressedCallbackEnabled call before then throws an
     * uninitialized-property exception.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    /**
     * Assigned in initRecyclerView, so update must not arrive before onViewCreated has run.
     */
    private lateinit var recyclerAdapter : SaveCameraGroupAdapter
    /**
     * Stays null until initOptionsMenu runs, so enableSave calls made earlier have no effect.
     */
    private var save: MenuItem? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecyclerView()

        // The callback starts disabled, so the system back press is not intercepted until the
        // presenter enables it through setBackPressedCallbackEnabled.
        onBackPressedCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                presenter.onCloseClicked()
            }
        }
        // Registering against viewLifecycleOwner removes the callback when this view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
        BaseLogger.d("OnBackPressedCallback initialized with status: " + onBackPressedCallback.isEnabled)
    }

    override fun onStart() {
        super.onStart()

        showToolBarCancelButton(true)
        setActionBarText(titleString.orEmpty())
    }

    private fun initRecyclerView(){
        // Falls back to the generic camera group string when no default name was passed in the
        // arguments.
        val defaultName = arguments?.getString("EXTRA_CAMERA_GROUP_DEFAULT_NAME") ?: getString(
            R.string.camera_group
        )
        // This fragment is passed twice, as the item listener and as the move listener. The lambda
        // reports name edits to the presenter.
        recyclerAdapter = SaveCameraGroupAdapter(defaultName, this, this) { presenter.onCameraGroupChanged() }

        binding.recyclerView.apply {
            adapter = recyclerAdapter

            // The touch-helper callback is built from the same adapter instance that the list
            // displays.
            val itemTouchHelperCallback = SaveCameraGroupItemHelperCallback(recyclerAdapter)
            val itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
            itemTouchHelper.attachToRecyclerView(this)

            layoutManager = LinearLayoutManager(context)
            addItemDecoration(  PaddedLineItemDecoration(
                ContextCompat.getColor(
                    context,
                    com.lorvirio.alarmmobile.commonui.R.color.list_divider
                ),
                hashSetOf(SaveCameraGroupRowTypes.ADD_CAMERAS.layoutId),
                hashSetOf(SaveCameraGroupRowTypes.ALL_CAMERAS.layoutId)
            ))
        }
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.initOptionsMenu(menu, inflater)
        // The click listener sits on the item's action view, which is the same view that
        // enableSave dims and disables.
        save = addStringMenuItem(menu, getString(R.string.save)).also {
            it.actionView?.setOnClickListener {
                presenter.onSaveClicked()
            }
        }

        toolBarCancelButton?.setOnClickListener {
            presenter.onCloseClicked()
        }

        // Runs after the save item exists, so any enableSave call the presenter makes here finds
        // it set.
        presenter.initOptionsMenu()
    }

    override fun update(presentables: List<UpdatablePresentable>) {
        // The adapter's setter redraws the whole list.
        recyclerAdapter.items = presentables
    }

    override fun enableSave(enableSave: Boolean) {
        save?.actionView?.setEnabledAndAlpha(enableSave)
    }

    override fun showDiscardDialog() {
        showFragmentDialog(DiscardHandler(this, R.string.camera_group_discard_changes).createDiscardChangesDialog())
    }

    /**
     * Reselecting the navigation item counts as a close request. Returning true marks the event as
     * handled.
     */
    fun handleNavigationReselected(): Boolean {
        presenter.onCloseClicked()
        return true
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, return_value: Intent?) {
        // Result code 1 confirms discarding the changes
        if(resultCode == 1){
            presenter.discard()
        }
    }

    /**
     * The adapter calls this after it has already moved the row, passing the row's index from
     * before the move.
     */
    override fun onAddRemoveButtonClicked(position: Int) {
        presenter.onAddRemoveButtonClicked(position)
    }

    override fun onItemPositionChanged(fromPosition: Int, toPosition: Int) {
        BaseLogger.d("Item Position changed from:$fromPosition to:$toPosition")
        // Any drag reorder marks the group as changed.
        presenter.onCameraGroupChanged()
    }

    override fun createPresenter(): SaveCameraGroupPresenterImpl {
        // A missing id becomes 0L. The permission check runs once, when the presenter is created.
        return SaveCameraGroupPresenterImpl(alarmApplication, MultiSystemAccessManager(), RequestProcessor(), SaveCameraGroupDependencyProviderImpl(), arguments?.getLong("EXTRA_CAMERA_GROUP_ID") ?: 0L, hasSufficientPermissions(DoorbellsInVideoCardPermissionChecker()))
    }

    override fun getTitleResource(): Int = R.string.camera_group_edit_group

    override fun showHistory(): Boolean = false

    override fun hasTitle(): Boolean = true

    override fun handleBackArrow() = handleBack()

    /**
     * Always reports the back action as handled and leaves the decision to close to the presenter.
     */
    private fun handleBack(): Boolean {
        presenter.onCloseClicked()
        return true
    }

    override fun setBackPressedCallbackEnabled(isEnabled: Boolean) {
        onBackPressedCallback.isEnabled = isEnabled
        BaseLogger.d("OnBackPressedCallback updated status: " + onBackPressedCallback.isEnabled)
    }

    companion object {
        /**
         * These argument keys must match the ones read in initRecyclerView and createPresenter.
         */
        fun newInstance(cameraGroup : CameraGroupItem, defaultName : String) : SaveCameraGroupFragment {
            return SaveCameraGroupFragment().apply {
                arguments = Bundle().apply {
                    putLong("EXTRA_CAMERA_GROUP_ID", cameraGroup.id)
                    putString("EXTRA_CAMERA_GROUP_DEFAULT_NAME", defaultName)
                }
            }
        }
    }
}
