package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

// Block run with the undispatched context: hands the given collector to this operator.
internal fun <S, T> ChannelFlowOperator<S, T>.collectUndispatched(): suspend (FlowCollector<T>) -> Unit = { collector ->
    j(collector)
}
