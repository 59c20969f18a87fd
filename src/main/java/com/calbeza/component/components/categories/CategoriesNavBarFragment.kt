/*
 * Builds and maintains a horizontal strip of category tabs, and reports taps on them. Tab views
 * and separator views alternate inside categoriesNavBar, so tab k is child 2k and the index
 * helpers convert between the two numberings. The selected position and the category data are read
 * from categoriesNavigationProvider rather than kept here. EventBus messages are not acted on when
 * they arrive: they are queued, then uiReadyToBeUpdated dispatches them to rebuild the tabs,
 * refresh the selection or slide the bar back into view.
 */
package com.calbeza.component.components.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.binding.CategoriesNavbarContainerBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.R
import com.calbeza.component.components.rooms.BingoRoomsHelper
import com.calbeza.component.fragments.BaseFragment
import com.calbeza.component.interfaces.FragmentTransitionHandler
import com.calbeza.component.interfaces.ImageProvider
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.utilities.ImageCallbackProvider
import com.calbeza.component.utilities.ImageType
import com.calbeza.component.widgets.NavigationItem
import org.greenrobot.eventbus.Subscribe

/**
 * Horizontal navigation bar of game categories. Separator views sit between the category items
 * inside the bar's LinearLayout.
 */
class CategoriesNavBarFragment: BaseFragment<CategoriesNavbarContainerBinding>(),
    FragmentTransitionHandler {

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    companion object {
        /**
         * Falls back to an empty string when the class has no canonical name; the same tag names
         * the fragment and the image callbacks.
         */
        val TAG = CategoriesNavBarFragment::class.java.canonicalName ?: ""
        /**
         * Used with matches(), so the whole string must be an optional minus sign followed by
         * digits.
         */
        private val INT_REGEX = Regex("-?\\d+")
    }

    /**
     * Only adds this fragment to the container under TAG; committing the transaction is left to
     * the caller.
     */
    override fun getShowFragmentTransaction(ft: FragmentTransaction): FragmentTransaction {
        ft.add(R.id.categoriesNavBarContainer, this, TAG)
        return ft
    }

    override fun injectLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CategoriesNavbarContainerBinding {
        return CategoriesNavbarContainerBinding.inflate(inflater, container, false)
    }

    /**
     * A separator follows every tab except the one at the list's last index, e.g. size 3 gives
     * tab, separator, tab, separator, tab, which is five children.
     */
    private fun addNavBarItem(pos: Int, size: Int, description: String, imagePath: String) {
        val categoriesNavbarItem = createNavBarItem(description, imagePath)
        categoriesNavBar.addView(categoriesNavbarItem, createLayoutParams(pos, size))

        if (pos != size - 1) addSeparatorView()
    }

    private fun addSeparatorView() {
        val separatorView =
            LayoutInflater.from(context).inflate(
                R.layout.categories_navbar_tab_separator,
                categoriesNavBar, false
            )
        // Separators fill the bar's height and carry weight 1, so any spare width is shared among
        // them.
        val separatorViewParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT, 1f
        )
        categoriesNavBar.addView(separatorView, separatorViewParams)
    }

    /**
     * Deferred with post so the scroll amount is read from the view's message queue rather than in
     * the middle of building the bar. Example: scrollMax 600, 4 items, selected 2 gives 600 / 4 *
     * 2 = 300; integer division truncates first, so 1000 / 7 * 3 = 426.
     */
    private fun adjustCategoriesNavBarScrollPosition() {
        horizontalScrollView.post {
            val navigationList = categoryDictionaryList
            if (!navigationList.isNullOrEmpty()) {
                val numOfItems = navigationList.size
                val scrollMax = horizontalScrollView.maxScrollAmount
                val offsetX = scrollMax / numOfItems * selectedItemPos
                horizontalScrollView.smoothScrollTo(offsetX, 0)
            }
        }
    }

    private fun changePragmaticColours() {
        BingoRoomsHelper.setBingoPragmaticTransparentBackground(
            linearLayout
        )
        BingoRoomsHelper.setBingoPragmaticTransparentBackground(
            horizontalScrollView
        )
        BingoRoomsHelper.setBingoPragmaticTransparentBackground(
            categoriesNavBar
        )
    }

    /**
     * Only the first tab gets the left side margin and only the last gets the right one; with a
     * single tab the else-if means it gets just the left margin.
     */
    private fun createLayoutParams(pos: Int, size: Int): LinearLayout.LayoutParams {
        val buttonParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        if (pos == 0) {
            buttonParams.leftMargin = categoriesSideMargin
        } else if (pos == size - 1) {
            buttonParams.rightMargin = categoriesSideMargin
        }
        return buttonParams
    }

    /**
     * On a phone all spaces are stripped from the label, so "Live Casino" becomes "LiveCasino".
     * Every new tab starts with its unselected image and shares the one click listener.
     */
    private fun createNavBarItem(description: String, imagePath: String): CategoriesNavbarItem {
        val categoriesNavbarItem = CategoriesNavbarItem(
            requireContext(),
            null,
            R.attr.CategoriesNavBarItemStyle
        )
        categoriesNavbarItem.imageView?.let {
            loadImage(it, imagePath, false)
        }
        if (AppDepComponent.componentDep.utilityInterface.isPhoneDevice) {
            categoriesNavbarItem.textView?.text = Regex(" ").replace(description, "")
        } else {
            categoriesNavbarItem.textView?.text = description
        }
        categoriesNavbarItem.setOnClickListener(onButtonClickListener)
        return categoriesNavbarItem
    }

    private val categoriesNavBar: LinearLayout
        get() = binding.categoriesNavbarInlcude.categoriesNavBar

    private val categoriesNavigationProvider get() = AppDepComponent.componentDep.categoriesNavigationProvider

    /**
     * The dimension is converted to whole pixels by truncation with toInt.
     */
    private val categoriesSideMargin
        get() = binding.root.resources.getDimension(R.dimen.categories_navbar_side_margin)
            .toInt()

    private val categoryDictionaryList: List<GameCategoryDictionary>?
        get() = categoriesNavigationProvider?.categoryDictionaryList

    private val horizontalScrollView: HorizontalScrollView
        get() = binding.horizontalScrollView

    private val linearLayout: LinearLayout
        get() = binding.categoriesNavBarContainerView

    private val imageProvider: ImageProvider
        get() = AppDepComponent.componentDep.imageProviderInterface

    /**
     * getChildAt returns null for an index outside the bar, so an out-of-range position yields
     * null rather than throwing.
     */
    private val selectedItem: NavigationItem?
        get() = categoriesNavBar.getChildAt(getNavBarIndexForSelectedCategoryItem(selectedItemPos)) as NavigationItem?

    private val selectedItemPos: Int
        get() = categoriesNavigationProvider?.selectedItemPos ?: 0

    /**
     * Maps tab position k to child index 2k, e.g. 3 becomes 6; the zero case gives the same result
     * as the multiplication.
     */
    private fun getNavBarIndexForSelectedCategoryItem(selectedItemPos: Int): Int {
        // Deals with the way the NavBarItems are stored inside the LinearLayout which are separators
        // aswell with the 0 index being the most left tab.
        return if (selectedItemPos == 0 ) selectedItemPos else selectedItemPos * 2
    }

    /**
     * Inverse of the mapping above: child 6 gives tab 3, and integer division would also send an
     * odd separator index such as 5 to 2.
     */
    private fun getPositionForSelectedCategoryItem(navbarTabIndex: Int): Int {
        return if (navbarTabIndex == 0) navbarTabIndex else navbarTabIndex / 2
    }

    private val slideInAnimDuration: Int
        get() = binding.root.resources.getInteger(R.integer.categories_navbar_slide_in_animation_duration)

    /**
     * Does nothing when there is no provider or it reports no category elements; otherwise it
     * clears the bar and rebuilds it. A category with a null description or image path gets no
     * tab, then the selection state is applied to the new tabs.
     */
    private fun initCategoriesButtons() {
        categoriesNavigationProvider?.let { provider ->

            if (!provider.hasGameCategoryDictionaryElements) return@let

            val list = provider.categoryDictionaryList
            categoriesNavBar.removeAllViews()

            for (idx in list.indices) {
                val category = list[idx]

                val description = category.description
                if (description != null) {
                    val imagePath = category.imagePath
                    if (imagePath != null) {
                        addNavBarItem(idx, list.size, description, imagePath)
                    }
                }
            }
            updateSelectedItem()
        }
    }

    /**
     * The tapped view's child index is turned back into a category position, and the category id
     * is looked up for it, defaulting to 0 without a provider. Tapping the already-selected tab
     * builds a same-button message; any other tab builds a navigation message and re-renders the
     * selection.
     */
    private val onButtonClickListener = View.OnClickListener { view ->
        // Index of the category from the tapped view's position in the nav bar, taking the
        // separators into account.
        val buttonPos =
            getPositionForSelectedCategoryItem((view.parent as ViewGroup).indexOfChild(view))

        val hasCategoryChanged = categoriesNavigationProvider?.getCategoryIdForPosition(buttonPos) ?: 0

        if (buttonPos == selectedItemPos) {
            scrollCurrentCategoryToTop(hasCategoryChanged)
        } else {
            navigateToPage(hasCategoryChanged)
            updateSelectedItem()
        }
    }

    /**
     * When the bar gains focus it slides fully back into view.
     */
    private fun initFocusability() {
        categoriesNavBar.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    navbarFullyShow()
                }
            }
    }

    /**
     * Tests the lowest bit, so 0, 2, 4 pass; given the alternating layout these are the tab
     * children.
     */
    private fun isEvenOrZero(position: Int): Boolean {
        return (position and 1) == 0
    }

    /**
     * A numeric path is used directly as a drawable resource id; anything else is resolved to a
     * full URL through the provider and loaded with a callback tagged by TAG and by the selected
     * or unselected image type. Selected images go through loadImageNoAnimation, unselected ones
     * through loadImage.
     */
    private fun loadImage(view: ImageView, imagePath: String, isSelected: Boolean) {

        if (INT_REGEX.matches(imagePath)) {
            view.setImageResource(imagePath.toInt())
        } else {
            val provider = imageProvider
            val callback = ImageCallbackProvider.imageCallback(
                TAG,
                if (isSelected) ImageType.SELECTED_IMAGE_TYPE else ImageType.UNSELECTED_IMAGE_TYPE
            )
            if (isSelected) {
                provider.loadImageNoAnimation(
                    categoriesNavigationProvider?.getFullImgUrl(imagePath),
                    view,
                    R.drawable.pod_border,
                    callback
                )
            } else {
                provider.loadImage(
                    categoriesNavigationProvider?.getFullImgUrl(imagePath),
                    view,
                    R.drawable.pod_border,
                    callback
                )
            }
        }
    }

    /**
     * Moves the fragment view's parent back to translationY 0 over the duration from resources.
     */
    private fun navbarFullyShow() {
        (view?.parent as View).animate()
            .translationY(0f)
            .setDuration(slideInAnimDuration.toLong())
            .start()
    }

    private fun navigateToPage(categoryId: Int) {
        UIEventMessageWrapper((UIEventMessageType.CATEGORIES_ON_NAVBAR_BUTTON_CLICKED), categoryId)
    }

    private fun scrollCurrentCategoryToTop(selectedCategoryId: Int) {
        UIEventMessageWrapper((UIEventMessageType.CATEGORIES_ON_NAVBAR_SAME_BUTTON_CLICKED), selectedCategoryId)
    }

    /**
     * Re-renders every tab against the provider's current selection, then scrolls the bar so the
     * selected tab is in view.
     */
    private fun updateSelectedItem() {
        val childCount = categoriesNavBar.childCount
        for (i in 0 until childCount) {
            // Ignore the separator views for rendering the logic for the CategoriesNavBarItems
            // which are just purely UI.
            if (isEvenOrZero(i)) {
                val categoriesNavbarItem = categoriesNavBar.getChildAt(i) as NavigationItem
                val isSelected = categoriesNavbarItem == selectedItem
                categoryDictionaryList?.let { dictionaryList ->
                    val pos = getPositionForSelectedCategoryItem(i)
                    if (pos == dictionaryList.size) {
                        (if (isSelected) {
                            R.drawable.categories_navbar_button_more_selected
                        } else {
                            R.drawable.categories_navbar_button_more
                        }).toString()
                    } else {
                        // The selected tab shows its activeImagePath and the others their
                        // imagePath; a null source leaves the current image in place.
                        val imgSrc = if (isSelected) dictionaryList[pos].activeImagePath else dictionaryList[pos].imagePath
                        if (imgSrc != null) {
                            categoriesNavbarItem.imageView?.let {
                                loadImage(it, imgSrc, isSelected)
                            }
                        }
                    }
                    categoriesNavbarItem.isSelected = isSelected
                }

            }
        }
        // Scrolling is adjusted only when the selected position resolves to an existing child.
        selectedItem?.let {
            adjustCategoriesNavBarScrollPosition()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the value is already in place when the base class's
        // onCreate runs.
        registerForEvents = true
        super.onCreate(savedInstanceState)
    }

    /**
     * Incoming updates are only queued here; uiReadyToBeUpdated acts on them later.
     */
    @Subscribe
    fun onEventMessage(msg: CategoriesNavbarUpdateMessage<*>) {
        addToUIEventQueue(msg)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        changePragmaticColours()
        initFocusability()
        // Asks the provider to process its content once the view and its listeners are in place.
        categoriesNavigationProvider?.processCoreContent()
    }

    /**
     * Only CATEGORIES_NAVBAR_UPDATE events carrying a CategoriesNavBarUpdate are acted on; other
     * event types and payloads are passed over.
     */
    override fun uiReadyToBeUpdated() {
        while (hasUIEvents()) {
            val uiEvent = uiEvent
            if (uiEvent.uiEventType == UIEventMessageType.CATEGORIES_NAVBAR_UPDATE) {
                val uiUpdate = uiEvent.dataObject as? CategoriesNavBarUpdate
                when(uiUpdate?.event) {
                    CategoriesNavBarUpdate.Event.UPDATE_SELECTED_ITEM -> updateSelectedItem()
                    CategoriesNavBarUpdate.Event.NAVBAR_FULLY_SHOW -> navbarFullyShow()
                    CategoriesNavBarUpdate.Event.INIT_CATEGORIES_BUTTONS -> initCategoriesButtons()
                    else -> { }
                }
            }
        }

        // We need to initilise the UI on first time launch
        if (categoriesNavBar.childCount == 0) {
            initCategoriesButtons()
        }
    }
}
