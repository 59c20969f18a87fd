package com.calbeza.component.components.regulatory_toasts

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.RegulatoryToastDialogBinding
import app.ui.binding.RegulatoryToastDialogBinding2
import com.calbeza.component.StringResourceIds
import com.calbeza.component.ViewIds
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.fragments.BaseDialogFragment
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.utilities.TextFormatUtils
import org.greenrobot.eventbus.Subscribe as EventSubscriber

/**
 * Shows the regulatory toast of a NEW_REGULATORY_TOAST bundle: its title, one row per breach and a
 * "closing in" countdown. Toasts that arrive while it shows (ADDITIONAL_REGULATORY_TOAST) add their
 * rows. When the countdown ends the toast closes and REGULATORY_TOAST_DISMISSED is sent. The dark
 * layout is used while a game is on screen.
 */
class RegulatoryToastDialogFragment : BaseDialogFragment<ViewBinding>(), RegulatoryToastsDataSet {

    companion object {
        @JvmField
        val TAG: String = RegulatoryToastDialogFragment::class.java.canonicalName ?: ""

        private const val SECONDS_LEFT_KEY = "SECONDS_LEFT_KEY"
        private const val ITEMS_KEY = "ITEMS_KEY"
        private const val TICK_MILLIS = 1000L
    }

    private val items = mutableListOf<AdapterItem>()
    private val shownModels = ArrayList<RegulatoryToastModel>()
    private var secondsLeft = 0
    private var closingInTemplate: String? = null
    private var adapter: RegulatoryToastAdapter? = null
    private val handler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            secondsLeft--
            if (secondsLeft <= 0) {
                close()
            } else {
                updateClosingLabel()
                handler.postDelayed(this, TICK_MILLIS)
            }
        }
    }

    private val isDark: Boolean get() = _presentationLayer?.isRegulatoryToastDark() == true

    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        if (isDark) RegulatoryToastDialogBinding2.inflate(inflater, container, false)
        else RegulatoryToastDialogBinding.inflate(inflater, container, false)

    override fun getDataSet(): List<AdapterItem> = items

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = RegulatoryToastModel.getRegulatoryToastModelFromBundle(arguments)
        view.findViewById<TextView>(ViewIds.regulatoryToastTitle).text =
            model?.title ?: getString(StringResourceIds.regulatory_toast_dialog_title)
        closingInTemplate = model?.closingIn

        // After recreation the rows and the remaining time come back from the saved state.
        val models = savedInstanceState?.getParcelableArrayList<RegulatoryToastModel>(ITEMS_KEY)
            ?: listOfNotNull(model)
        models.forEach { addItem(it) }
        secondsLeft = savedInstanceState?.getInt(SECONDS_LEFT_KEY) ?: model?.countDownStart ?: 0

        adapter = RegulatoryToastAdapter(this, isDark)
        view.findViewById<RecyclerView>(ViewIds.regulatoryToastRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@RegulatoryToastDialogFragment.adapter
        }
        adapter?.notifyDataSetChanged()

        updateClosingLabel()
        handler.postDelayed(tick, TICK_MILLIS)
    }

    private fun addItem(model: RegulatoryToastModel) {
        shownModels.add(model)
        items.add(RegulatoryItem(model.detail.orEmpty(), model.detailValue))
    }

    private fun updateClosingLabel() {
        val template = closingInTemplate ?: getString(StringResourceIds.regulatory_toast_closing_timer_message)
        view?.findViewById<TextView>(ViewIds.regulatoryToastClosingLabel)?.text =
            TextFormatUtils.bet365PatternReplace(template, secondsLeft.toString())
    }

    private fun close() {
        handler.removeCallbacks(tick)
        if (isAdded) dismiss()
        UIEventMessageWrapper.invoke<Any>(UIEventMessageType.REGULATORY_TOAST_DISMISSED)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: UIEventMessageWrapper<*>) {
        addToUIEventQueue(eventMessage)
    }

    override fun uiReadyToBeUpdated(uiEventMessage: UiEvent) {
        if (uiEventMessage.getUIEventType() == UIEventMessageType.ADDITIONAL_REGULATORY_TOAST) {
            RegulatoryToastModel.getRegulatoryToastModelFromBundle(uiEventMessage.getDataObject() as? Bundle)?.let {
                addItem(it)
                adapter?.notifyDataSetChanged()
            }
        }
        super.uiReadyToBeUpdated(uiEventMessage)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(SECONDS_LEFT_KEY, secondsLeft)
        outState.putParcelableArrayList(ITEMS_KEY, shownModels)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        handler.removeCallbacks(tick)
        super.onDestroyView()
    }
}
