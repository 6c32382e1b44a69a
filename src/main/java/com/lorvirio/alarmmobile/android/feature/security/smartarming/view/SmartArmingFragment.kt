/*
 * Shows the smart arming screen as the view half of a presenter pair: the presenter, built in
 * createPresenter, decides what to show and calls the SmartArmingView methods here, while taps on
 * rows, switches, the add item and the delete dialog are passed back to it. Two layouts share the
 * screen. One is a scroll view with fixed wake-up and goodnight rows, each driven through its own
 * SmartArmingRowBinding. The other is a RecyclerView of schedule rules whose adapter is created
 * lazily on the first list update. Menu state depends on order: addMenuItem only exists after
 * initOptionsMenu, so calls that touch it before then do nothing.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.view

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.SmartArmingFragmentBinding
import com.lorvirio.alarmmobile.android.databinding.SmartArmingRowBinding
import com.lorvirio.alarmmobile.android.feature.security.smartarming.adapter.SmartArmingRuleAdapter
import com.lorvirio.alarmmobile.android.feature.security.smartarming.adapter.SmartArmingRuleAdapter.SmartArmingRecyclerListItem
import com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects.RuleTextColors
import com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects.SmartArmingRuleItem
import com.lorvirio.alarmmobile.android.feature.security.smartarming.client.SmartArmingClient
import com.lorvirio.alarmmobile.android.feature.security.smartarming.presenter.SmartArmingPresenter
import com.lorvirio.alarmmobile.android.feature.security.smartarming.presenter.SmartArmingPresenterImpl
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.setEnabledAlpha
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

class SmartArmingFragment : AlarmMvpFragment<SmartArmingClient, SmartArmingView, SmartArmingPresenter>(R.layout.smart_arming_fragment),
        SmartArmingView {

    companion object {
        @JvmStatic
        fun newInstance(pageTitle: String): SmartArmingFragment {
            // The title is kept in the arguments Bundle under "PAGE_TITLE", the same key
            // getTitleString reads back.
            return SmartArmingFragment().apply {
                arguments = Bundle().apply { putString("PAGE_TITLE", pageTitle) }
            }
        }
    }

    /**
     * Assigned only in initOptionsMenu. Every use checks isInitialized first, so a presenter call
     * made before the menu is built is dropped rather than throwing.
     */
    private lateinit var addMenuItem: MenuItem

    private val smartArmingFragmentBinding by viewBinding(SmartArmingFragmentBinding::bind)

    /**
     * Null until the first updateSmartArmingSchedules, and set back to null in onDestroyView so
     * that a recreated view gets a new adapter.
     */
    private var rulesAdapter: SmartArmingRuleAdapter? = null

    override fun createPresenter(): SmartArmingPresenter {
        // Both colors are resolved from the context once, here, and the resolved ints are handed
        // to the presenter.
        val textColors = RuleTextColors(
                getColor(requireContext(), CommonUiR.color.text_primary),
                getColor(requireContext(), CommonUiR.color.text_secondary)
        )
        return SmartArmingPresenterImpl(getAlarmApplication(), textColors)
    }

    override fun getTitleString(): String {
        // Falls back to the default title string when there are no arguments or no "PAGE_TITLE"
        // entry.
        return arguments?.getString("PAGE_TITLE") ?: getString(R.string.smart_arming_title)
    }

    override fun getRefreshableView(): SwipeRefreshLayout {
        return smartArmingFragmentBinding.swipeToRefreshLayout
    }

    override fun setLegacyUiVisibility(visible: Boolean) {
        smartArmingFragmentBinding.legacySmartRulesScrollview.isVisible = visible
    }

    override fun setSchedulesUiVisibility(visible: Boolean) {
        smartArmingFragmentBinding.smartArmingRulesRecyclerView.isVisible = visible
    }

    override fun setAddMenuButtonVisibility(visible: Boolean) {
        // Without this check, a call that arrives before the options menu is created would throw
        // UninitializedPropertyAccessException.
        if (::addMenuItem.isInitialized) {
            addMenuItem.isVisible = visible
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager is attached before onViewLoaded so the list can lay out rows the
        // presenter pushes during loading.
        smartArmingFragmentBinding.smartArmingRulesRecyclerView.layoutManager = LinearLayoutManager(getAlarmApplication().context)
        presenter.onViewLoaded()
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.initOptionsMenu(menu, inflater)
        addMenuItem = addGlyphMenuItem(menu, 10, R.string.accessibility_smart_arming_add_rule_menu_item, GlyphConstants.ADD).apply {
            actionView?.setOnClickListener {
                // The click listener goes on the action view because a glyph item shows a custom
                // view, so the list goes to that view and not to the menu item.
                presenter?.onAddButtonClicked()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Invalidating the menu makes prepareOptionsMenu run again on each resume, which gives the
        // presenter another chance to set the add item's visibility and alpha.
        getAlarmActivity().invalidateOptionsMenu()
    }

    override fun prepareOptionsMenu(menu: Menu) {
        super.prepareOptionsMenu(menu)

        presenter?.prepareOptionsMenu()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the adapter here keeps later updates from reaching an adapter bound to a
        // destroyed RecyclerView.
        rulesAdapter = null
    }

    // SmartArmingView

    override fun canRefresh(): Boolean {
        // Always true, so swipe-to-refresh stays available on this screen.
        return true
    }

    override fun updateSmartArmingSchedules(
        smartArmingRuleItems: List<SmartArmingRuleItem>,
        headerText: String,
        animate: Boolean,
        ruleToggleEnabled: Boolean
    ) {
        // The list always starts with one header followed by the rules. For example, two rules
        // give three items, and the rules sit at adapter positions 1 and 2.
        val items = mutableListOf<SmartArmingRecyclerListItem>()
        items.add(SmartArmingRecyclerListItem.Header(headerText))
        items.addAll(
            smartArmingRuleItems.map { SmartArmingRecyclerListItem.RuleItem(it, ruleToggleEnabled) }
        )

        // When an adapter already exists, its items are replaced. Otherwise a new one is built and
        // attached, which only happens on the first call after the view is created.
        rulesAdapter?.updateItems(items, animate) ?: run {
            // This cast requires the presenter to implement SmartArmingRuleListener; if it does
            // not, a ClassCastException is thrown here.
            this.rulesAdapter = SmartArmingRuleAdapter(items, animate, presenter as SmartArmingRuleAdapter.SmartArmingRuleListener)
            smartArmingFragmentBinding.smartArmingRulesRecyclerView.adapter = rulesAdapter
        }
    }

    override fun updateSmartArmingRule(position: Int, ruleItem: SmartArmingRuleItem) {
        // The rule is sent as a change payload, so the adapter can rebind only that row. The
        // position counts the header, which is at index 0.
        rulesAdapter?.notifyItemChanged(position, ruleItem)
    }

    override fun enableWakeUpRule(enable: Boolean) {
        // Setting isChecked from code does not go through the click listeners added in
        // setupRulesClickEvents, so the presenter's toggle handler is not called.
        smartArmingFragmentBinding.wakeUpRule.switchButton.isChecked = enable
    }

    override fun enableGoodnightRule(enable: Boolean) {
        smartArmingFragmentBinding.goodnightRule.switchButton.isChecked = enable
    }

    override fun showWakeUpCreateRuleButton(visible: Boolean) {
        smartArmingFragmentBinding.wakeUpRule.ruleTitle.isVisible = visible
        smartArmingFragmentBinding.wakeUpRule.createButton.isVisible = visible
    }

    override fun showGoodnightCreateRuleButton(visible: Boolean) {
        smartArmingFragmentBinding.goodnightRule.ruleTitle.isVisible = visible
        smartArmingFragmentBinding.goodnightRule.createButton.isVisible = visible
    }

    override fun showWakeUpRuleToggleButton(visible: Boolean) {
        smartArmingFragmentBinding.wakeUpRule.switchButton.isVisible = visible
    }

    override fun showGoodnightRuleToggleButton(visible: Boolean) {
        smartArmingFragmentBinding.goodnightRule.switchButton.isVisible = visible
    }

    override fun launchWakeUpRuleConfigWebView() {
        val fragment = EmberWebViewFragment.newInstance(
                WebViewItemEnum.SMART_ARMING_DISARM_EDIT,
                R.string.smart_arming_title,
                true,
                true,
                false
        )
        // Both launch methods open a web view fragment and differ only in the WebViewItemEnum they
        // pass.
        startNewFragment(fragment, true)
    }

    override fun launchGoodnightRuleConfigWebView() {
        val fragment = EmberWebViewFragment.newInstance(
                WebViewItemEnum.SMART_ARMING_ARM_EDIT,
                R.string.smart_arming_title,
                true,
                true,
                false
        )
        startNewFragment(fragment, true)
    }

    override fun launchEditRuleWebview(itemId: Int) {
        // Unlike the two fixed rows, this edit page is chosen by the rule id, passed as a string.
        val fragment = EmberWebViewFragment.newInstance(
                WebViewItemEnum.EMBER_SMART_ARMING_EDIT,
                itemId.toString(),
                R.string.smart_arming_title,
                true
        )
        startNewFragment(fragment, true)
    }

    override fun updatePageDescription(description: String) {
        smartArmingFragmentBinding.smartArmingDescription.text = description
    }

    override fun updateWakeUpRuleScheduledViews(title: String, description: String, @DrawableRes iconRes: Int, visible: Boolean) {
        // The wake-up row is tinted with the disarmed color and the goodnight row with the
        // armed-stay color.
        updateView(smartArmingFragmentBinding.wakeUpRule, title, description, iconRes, visible, R.color.shortcut_system_disarmed)
    }

    override fun updateWakeupRuleSensorViews(description: String, @DrawableRes iconRes: Int, visible: Boolean) {
        smartArmingFragmentBinding.wakeUpRule.sensorBasedViewsGroup.isVisible = visible
        smartArmingFragmentBinding.wakeUpRule.ruleSensorDescription.text = description
        smartArmingFragmentBinding.wakeUpRule.ruleSensorIcon.setImageDrawable(getDrawable(requireContext(), iconRes))
    }

    override fun updateGoodnightRuleScheduledViews(title: String, description: String, @DrawableRes iconRes: Int, visible: Boolean) {
        updateView(smartArmingFragmentBinding.goodnightRule, title, description, iconRes, visible, R.color.shortcut_system_armed_stay)
    }

    override fun updateGoodnightRuleSensorViews(description: String, @DrawableRes iconRes: Int, visible: Boolean) {
        smartArmingFragmentBinding.goodnightRule.sensorBasedViewsGroup.isVisible = visible
        smartArmingFragmentBinding.goodnightRule.ruleSensorDescription.text = description
        smartArmingFragmentBinding.goodnightRule.ruleSensorIcon.setImageDrawable(getDrawable(requireContext(), iconRes))
        smartArmingFragmentBinding.goodnightRule.sensorBasedViewsGroup.isVisible = visible
    }

    override fun makeRulesReadOnly() {
        // Only the switches are disabled. The row and the create button stay enabled but are not
        // clickable, so they ignore taps.
        smartArmingFragmentBinding.wakeUpRule.switchButton.isEnabled = false
        smartArmingFragmentBinding.wakeUpRule.ruleLayout.isClickable = false
        smartArmingFragmentBinding.wakeUpRule.createButton.isClickable = false

        smartArmingFragmentBinding.goodnightRule.switchButton.isEnabled = false
        smartArmingFragmentBinding.goodnightRule.ruleLayout.isClickable = false
        smartArmingFragmentBinding.goodnightRule.createButton.isClickable = false
    }

    override fun clearSwipeToRefreshView() {
        clearRefreshing()
    }

    override fun showLoading() {
        showProgressIndicator(true)
    }

    override fun hideLoading() {
        hideProgressIndicator()
    }

    override fun setupRulesClickEvents() {
        val wakeUpRule = smartArmingFragmentBinding.wakeUpRule
        // On a tap the switch has already flipped, so isChecked is the new state the user asked
        // for.
        wakeUpRule.switchButton.setOnClickListener {
            presenter.onWakeUpToggleButtonClicked(wakeUpRule.switchButton.isChecked)
        }
        // This re-enables the switches, and setting click listeners also makes the views clickable
        // again, so calling this after makeRulesReadOnly undoes the read-only state.
        wakeUpRule.switchButton.isEnabled = true
        // Tapping the row and tapping the create button both lead to the same presenter call.
        wakeUpRule.ruleLayout.setOnClickListener {
            presenter.onWakeUpRuleClicked()
        }
        wakeUpRule.createButton.setOnClickListener {
            presenter.onWakeUpRuleClicked()
        }

        val goodnightRule = smartArmingFragmentBinding.goodnightRule
        goodnightRule.switchButton.setOnClickListener {
            presenter.onGoodnightToggleButtonClicked(goodnightRule.switchButton.isChecked)
        }
        goodnightRule.switchButton.isEnabled = true
        goodnightRule.ruleLayout.setOnClickListener {
            presenter.onGoodnightRuleClicked()
        }
        goodnightRule.createButton.setOnClickListener {
            presenter.onGoodnightRuleClicked()
        }
    }

    /**
     * Fills one fixed rule row; both scheduled-view update methods use it, each passing its own
     * row binding and tint color.
     */
    private fun updateView(
        binding: SmartArmingRowBinding,
        title: String,
        description: String,
        @DrawableRes iconRes: Int,
        visible: Boolean,
        @ColorRes tintColor: Int
    ) {
        binding.scheduledViewsGroup.isVisible = visible
        binding.ruleTitle.text = title
        // The title is written to both the standalone title and the switch label, so the two stay
        // the same.
        binding.switchButton.text = title
        // The enabled or disabled word comes from the switch state when this runs. For example,
        // title "A" and description "B" give "A B " plus that word, so a later enableWakeUpRule or
        // enableGoodnightRule call leaves the description out of date until the next update.
        binding.ruleLayout.contentDescription =
            "$title $description ${getString(if (binding.switchButton.isChecked) R.string.enabled else R.string.disabled)}"
        binding.ruleDescription.text = description
        binding.ruleIcon.setImageDrawable(getDrawable(requireContext(), iconRes))
        BaseBrandingUtils.setImageViewTint(binding.ruleIcon, getColor(requireContext(), tintColor))
    }

    override fun toggleRuleTextColor(isWakeUpRule: Boolean, @ColorInt textColor: Int) {
        // True picks the wake-up row and false picks the goodnight row, and both the scheduled and
        // sensor descriptions on that row are recolored.
        val binding = if (isWakeUpRule) smartArmingFragmentBinding.wakeUpRule else smartArmingFragmentBinding.goodnightRule
        binding.ruleDescription.setTextColor(textColor)
        binding.ruleSensorDescription.setTextColor(textColor)
    }

    override fun showBackendErrorSnackbar(errorMessage: String) {
        showSnackbar(errorMessage)
    }

    override fun showRuleLimitMessage() {
        showSnackbar(getString(R.string.smart_arming_enabled_rules_limit_reached))
    }

    override fun showDeleteDialog(ruleItem: SmartArmingRuleItem) {
        // Request code 101 is what onDialogFinished matches to recognize this dialog's result.
        AlarmDialogFragmentNew.Builder(this, 101)
            .title(R.string.smart_arming_delete_rule_dialog_title)
            .message(R.string.smart_arming_delete_rule_prompt)
            .positiveButton(R.string.delete)
            .neutralButton(CommonUiR.string.generic_dialog_cancel)
            .extraArgs(Bundle().apply {
                // The rule id travels in the dialog's extra args, under "extra_args" as
                // onDialogFinished reads it back.
                putBundle("extra_args", Bundle().apply { putInt("EXTRA_RULE_ITEM_ID", ruleItem.ruleId) })
            })
            .build()
            .let(::showFragmentDialog)
    }

    override fun updateAddButtonAlpha(enable: Boolean) {
        if (::addMenuItem.isInitialized) {
            // Only the alpha of the action view changes; its click listener stays attached.
            addMenuItem.actionView?.setEnabledAlpha(enable)
        }
    }

    override fun onDialogFinished(fragmentRequestCode: Int, resultCode: Int, data: Intent) {
        // 101 is the delete rule prompt, 1 its positive button
        if (fragmentRequestCode == 101 && resultCode == 1) {
            // If the nested bundle is missing, nothing is deleted. If the id key is missing,
            // getInt returns 0.
            data.getBundleExtra("extra_args")?.let { args ->
                val ruleId = args.getInt("EXTRA_RULE_ITEM_ID")
                presenter.onDeleteDialogPositiveButtonClicked(ruleId)
            }
        }

        // The base class gets every result, including the delete result handled above.
        super.onDialogFinished(fragmentRequestCode, resultCode, data)
    }

    override fun showHistory(): Boolean {
        return false
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun showBackArrow(): Boolean {
        return true
    }
}
