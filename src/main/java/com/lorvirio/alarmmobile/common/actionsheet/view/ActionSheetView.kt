/*
 * Builds the body of an action sheet and keeps it up to date. render takes an ActionSheetViewModel
 * and sets the title, close button and powered-by logo. It then hands the non-null page models to
 * PagesAdapter, and ViewPager2 shows one PageHolder per page. Each holder builds its own row and
 * button adapters from the view model's delegates. refresh and updateButtons later swap the page
 * contents, or one page's buttons, without rebuilding the sheet. After any page change the pager
 * is resized to the shown page's measured height, and every touch reaches an optional listener
 * before the children see it.
 */
package com.lorvirio.alarmmobile.common.actionsheet.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lorvirio.alarmmobile.common.actionsheet.R
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetViewModel
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetButtonAdapterDelegate
import com.lorvirio.alarmmobile.common.actionsheet.view.header.ActionSheetHeaderItem
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.util.getString
import com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter

/**
 * The content of an action sheet: a title, a close button, the pages of rows and buttons (one per
 * [ActionSheetModel], swiped between with a dot per page) and the powered-by logo.
 */
internal class ActionSheetView(context: Context) : FrameLayout(context) {

    /**
     * Sees every touch on the sheet before its children do.
     */
    fun interface OnInterceptTouchEventListener {
        fun onInterceptTouchEvent(event: MotionEvent)
    }

    private val titleView: TextView
    private val closeButton: ImageView
    private val viewPager: ViewPager2
    private val pageIndicator: TabLayout
    private val poweredByIcon: ImageView
    private val pagesAdapter = PagesAdapter()
    /**
     * Null until the first render, and while it is null the adapter binds no page; render uses it
     * to tell the first call from later ones.
     */
    private var viewModel: ActionSheetViewModel? = null
    private var interceptListener: OnInterceptTouchEventListener? = null
    /**
     * Created once, the first time there are two or more pages, and reused by every later render
     * or refresh.
     */
    private var indicatorMediator: TabLayoutMediator? = null

    /**
     * Read by updateButtons to pick the page whose buttons change.
     */
    val currentPageIndex: Int
        get() = viewPager.currentItem

    val pageCount: Int
        get() = pagesAdapter.itemCount

    init {
        LayoutInflater.from(context).inflate(R.layout.base_action_sheet, this, true)
        titleView = findViewById(R.id.action_sheet_title)
        closeButton = findViewById(R.id.close_button)
        viewPager = findViewById(R.id.view_pager)
        pageIndicator = findViewById(R.id.view_pager_indicator)
        poweredByIcon = findViewById(R.id.powered_by_icon)
        viewPager.adapter = pagesAdapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Each page has its own height, so selecting one resizes the pager to fit it.
            override fun onPageSelected(position: Int) = fitPagerToPage()
        })
    }

    /**
     * Shows the sheet [model] describes, opening it on its initial page the first time.
     */
    fun render(model: ActionSheetViewModel) {
        // Checked before viewModel is replaced: only the first render moves to the initial page,
        // so later renders keep the page the user swiped to.
        val firstRender = viewModel == null
        viewModel = model
        // Zero means the model gives no accessibility title, and the pane title is left unchanged.
        if (model.accessibilityTitle != 0) {
            ViewCompat.setAccessibilityPaneTitle(this, context.getString(model.accessibilityTitle))
        }
        renderTitle(model)
        with(model.closeButtonStyle) {
            ImageViewCompat.setImageTintList(closeButton, ColorStateList.valueOf(ContextCompat.getColor(context, imageTintColorRes)))
            (closeButton.layoutParams as MarginLayoutParams).setMargins(dp(margin), dp(margin), dp(margin), dp(margin))
        }
        // The listener reads viewModel at click time, so after a new render it calls the newest
        // model's dismiss callback.
        closeButton.setOnClickListener { viewModel?.dismissActionSheetCallback?.invoke() }
        poweredByIcon.visibility = if (model.hidePoweredByIcon) View.GONE else View.VISIBLE
        pagesAdapter.setPages(model.actionSheetModels.filterNotNull())
        // An initial index outside the pages is ignored and the pager stays where it is; with 2
        // pages, an index of 2 or -1 is dropped.
        if (firstRender && model.initialPageIndex in 0 until pageCount) {
            viewPager.setCurrentItem(model.initialPageIndex, false)
        }
        showPageIndicator()
    }

    /** The page dots show, tied to the pager, once there is more than one page. */
    private fun showPageIndicator() {
        // With one page or none the dots are hidden; once attached, the mediator stays even if the
        // pages later drop to one.
        pageIndicator.visibility = if (pageCount > 1) View.VISIBLE else View.GONE
        if (indicatorMediator == null && pageCount > 1) {
            // The tab configurer does nothing, so each tab gets no text or icon.
            indicatorMediator = TabLayoutMediator(pageIndicator, viewPager) { _, _ -> }.also { it.attach() }
        }
    }

    private fun renderTitle(model: ActionSheetViewModel) {
        val title: UiText? = model.title
        // A null title hides the title row; the text style below is applied either way.
        titleView.visibility = if (title == null) View.GONE else View.VISIBLE
        if (title != null) titleView.text = title.getString(context)
        with(model.titleTextStyle) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
            titleView.setTypeface(null, if (isBold) Typeface.BOLD else Typeface.NORMAL)
            titleView.setTextColor(ContextCompat.getColor(context, textColorRes))
        }
    }

    /**
     * Replaces the pages' contents.
     */
    fun refresh(actionSheetModels: List<ActionSheetModel>) {
        pagesAdapter.setPages(actionSheetModels)
        showPageIndicator()
    }

    /**
     * Replaces the buttons of the page shown.
     */
    fun updateButtons(actionSheetButtons: List<ActionSheetButtonModel>) {
        pagesAdapter.replaceButtons(currentPageIndex, actionSheetButtons)
    }

    fun setOnInterceptTouchEventListener(listener: OnInterceptTouchEventListener?) {
        interceptListener = listener
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        interceptListener?.onInterceptTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Converts dp to pixels, truncating the result: 8dp at density 2.625 gives 21px.
     */
    private fun dp(value: Float): Int = (value * resources.displayMetrics.density).toInt()

    /**
     * A pager's pages fill it, so the pager is sized to the content of the page shown.
     */
    private fun fitPagerToPage() {
        // Posted so it runs after the adapter's changes are laid out and the shown page's view
        // exists.
        post {
            // ViewPager2 holds its pages in an internal RecyclerView as its first child; if that
            // view or the shown page's view is not there yet, the pager keeps its height.
            val pages = viewPager.getChildAt(0) as? RecyclerView ?: return@post
            val page = pages.layoutManager?.findViewByPosition(viewPager.currentItem) ?: return@post
            // Before the pager is laid out its width is 0, so the screen width is used to measure
            // the page.
            val width = if (viewPager.width > 0) viewPager.width else resources.displayMetrics.widthPixels
            // An exact width with an unlimited height gives the page's natural content height.
            page.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            // Setting layout params requests a new layout, so they are set only when the height
            // actually changes.
            if (viewPager.layoutParams.height != page.measuredHeight) {
                viewPager.layoutParams = viewPager.layoutParams.also { it.height = page.measuredHeight }
            }
        }
    }

    /**
     * The cancel button every page ends with, unless the sheet hides it.
     */
    private fun cancelButton(model: ActionSheetViewModel): ActionSheetButtonModel = ActionSheetButtonModel(
        text = UiText.Resource(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel),
        textColor = ColorStateList.valueOf(ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_80)),
        backgroundTint = ColorStateList.valueOf(ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_10)),
        isEnabled = true,
        listener = { model.dismissActionSheetCallback() }
    )

    private inner class PagesAdapter : RecyclerView.Adapter<PageHolder>() {
        private var pages: List<ActionSheetModel> = emptyList()
        private val buttonOverrides = mutableMapOf<Int, List<ActionSheetButtonModel>>()

        fun setPages(newPages: List<ActionSheetModel>) {
            val sizeChanged = newPages.size != pages.size
            pages = newPages
            // Overrides are keyed by position and belong to the old pages, so they are dropped
            // with them.
            buttonOverrides.clear()
            // A changed page count needs a full reset; with the same count the existing page
            // holders are rebound in place.
            if (sizeChanged) notifyDataSetChanged() else notifyItemRangeChanged(0, pages.size)
            fitPagerToPage()
        }

        fun replaceButtons(position: Int, buttons: List<ActionSheetButtonModel>) {
            // A position with no page is ignored, for example currentPageIndex 0 while there are
            // no pages.
            if (position !in pages.indices) return
            buttonOverrides[position] = buttons
            notifyItemChanged(position)
            fitPagerToPage()
        }

        override fun getItemCount(): Int = pages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val page = LayoutInflater.from(parent.context).inflate(R.layout.base_action_sheet_page, parent, false)
            // ViewPager2 requires each page to fill it, so the inflated params are replaced with
            // MATCH_PARENT in both directions; fitPagerToPage sizes the pager itself instead.
            page.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return PageHolder(page)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            // Before the first render there is no view model, and the page is left unbound.
            val model = viewModel ?: return
            val page = pages[position]
            // Buttons are the page's controls, then any override, then the cancel button. An
            // override replaces only the ActionSheetButtonModels; custom control models and nulls
            // stay. Example: buttons [A, custom C, null] with override [B] give [C, null, B,
            // Cancel], and filterNotNull leaves [C, B, Cancel].
            val buttons = page.buttons.filter { it !is ActionSheetButtonModel || buttonOverrides[position] == null } +
                (buttonOverrides[position] ?: emptyList()) +
                (if (model.hideCancelButton) emptyList() else listOf(cancelButton(model)))
            holder.bind(model, page, buttons.filterNotNull())
        }
    }

    private inner class PageHolder(page: View) : RecyclerView.ViewHolder(page) {
        private val headerContainer: FrameLayout = page.findViewById(R.id.header_container)
        private val content: FrameLayout = page.findViewById(R.id.content)
        /**
         * With attachToRoot true, inflate returns content itself, so the lookups below search the
         * inflated layout inside it.
         */
        private val mainContent: View = LayoutInflater.from(page.context).inflate(R.layout.base_action_sheet_main_content, content, true)
        private val items: RecyclerView = mainContent.findViewById(R.id.recycler_view)
        private val buttons: RecyclerView = mainContent.findViewById(R.id.buttons)
        /**
         * The typed query belongs to the holder and outlives rebinds, so bindHeader can put it
         * back into the new search field.
         */
        private var searchText: String = ""

        fun bind(model: ActionSheetViewModel, page: ActionSheetModel, pageButtons: List<Any>) {
            // New adapters are built on every bind from the view model's delegates, so a rebind
            // after render or refresh picks up changed delegates and a changed layout.
            val itemsAdapter = CompositeAdapter.Builder().apply { model.adapterDelegates.forEach { add(it) } }.build()
            items.layoutManager = when (val layout = page.itemLayout) {
                is ActionSheetModel.ItemLayout.Grid -> GridLayoutManager(itemView.context, layout.spanCount)
                ActionSheetModel.ItemLayout.List -> LinearLayoutManager(itemView.context)
            }
            items.adapter = itemsAdapter
            // Kept unfiltered: every search filters this full list, so deleting letters brings
            // rows back.
            val allItems = page.items.filterNotNull()
            itemsAdapter.submitList(allItems)
            bindHeader(page.headerItem, allItems, itemsAdapter)
            // A page with no rows hides its list, leaving only the header and the buttons.
            items.visibility = if (allItems.isEmpty()) View.GONE else View.VISIBLE

            val buttonsAdapter = CompositeAdapter.Builder().apply {
                model.customButtonAdapterDelegates.forEach { add(it) }
                add(ActionSheetButtonAdapterDelegate())
            }.build()
            buttons.layoutManager = LinearLayoutManager(itemView.context)
            buttons.adapter = buttonsAdapter
            buttonsAdapter.submitList(pageButtons)
            buttons.visibility = if (pageButtons.isEmpty()) View.GONE else View.VISIBLE
        }

        private fun bindHeader(header: ActionSheetHeaderItem?, allItems: List<Any>, itemsAdapter: CompositeAdapter) {
            // Removes the search field from the last bind, together with its text watcher, so that
            // watcher no longer filters its old adapter.
            headerContainer.removeAllViews()
            // Only a search bar is drawn; a null header leaves the container empty.
            if (header !is ActionSheetHeaderItem.SearchBarItem) return
            val search = LayoutInflater.from(headerContainer.context)
                .inflate(R.layout.base_action_sheet_header_searchbar, headerContainer, true)
                .findViewById<EditText>(R.id.search)
            // A hint of 0 means none, and the layout's own hint stays.
            if (header.searchBarItem.hintRes != 0) search.setHint(header.searchBarItem.hintRes)
            // The text is restored before the watcher is added, so restoring it does not trigger
            // the filter; the filter is applied once below instead.
            search.setText(searchText)
            search.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    searchText = s?.toString().orEmpty()
                    // Filters the full list each time, not the last result: typing ab and then
                    // deleting b filters everything by a.
                    itemsAdapter.submitList(header.searchBarItem.filter(allItems, searchText).filterNotNull())
                }
            })
            if (searchText.isNotEmpty()) {
                itemsAdapter.submitList(header.searchBarItem.filter(allItems, searchText).filterNotNull())
            }
        }
    }
}
