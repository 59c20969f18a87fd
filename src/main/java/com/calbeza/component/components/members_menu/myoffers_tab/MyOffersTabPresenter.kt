package com.calbeza.component.components.members_menu.myoffers_tab

import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.interfaces.LifecycleManager
import com.calbeza.component.interfaces.ResultCallback2

/**
 * The lifecycle methods redeclared at the end come from LifecycleManager, so their signatures must
 * stay in step with it.
 */
interface MyOffersTabPresenter : LifecycleManager {

    fun updateDictionary(items: MutableList<AdapterItem>,
                         newData: MyOffersTabData,
                         resultCallback: ResultCallback2): Int

    fun fetchData()

    val myOffersTabClaimActionData: DictionaryRequestAction?

    var myOffersTabAvailableCount: Int

    val myOffersTabData: MyOffersTabData?

    fun isValidItem(item: AdapterItem): Boolean

    fun shouldShowMyOffersCancelDialog(item: AdapterItem): Boolean

    /**
     * This overload and the next share a name and differ only in the first argument, a data object
     * or a raw item list.
     */
    fun addDictionaryAtPosition(dictionary: MyOffersTabData,
                                position: Int,
                                item: AdapterItem)

    fun addDictionaryAtPosition(items: ArrayList<AdapterItem>,
                                position: Int,
                                item: AdapterItem)

    /**
     * Declared not to return null, so callers may use the result directly.
     */
    fun getFormattedAmount(amount: Double): String

    override fun isShutdownRequired(): Boolean

    override fun reInitialise()

    override fun shutdown()

    override fun shutdownProcess()
}
