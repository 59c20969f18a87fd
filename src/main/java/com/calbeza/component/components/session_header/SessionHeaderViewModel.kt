/*
 * Holds two pieces of UI state as StateFlows, read-only outside and changed only through the
 * update methods. The elapsed time starts null, meaning no value yet, and the search results start
 * as "".
 */
package com.calbeza.component.components.session_header

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class SessionHeaderViewModel : ViewModel() {

    private val _elapsedTime = MutableStateFlow<String?>(null)
    val elapsedTime: StateFlow<String?> = _elapsedTime

    private val _searchResults = MutableStateFlow("")
    val searchResults: StateFlow<String>
        get() = _searchResults

    // Update the flow with the new elapsed time
    fun updateElapsedTime(elapsedTime: String) {
        // Setting the same string again does not emit, because a StateFlow only emits when the
        // value changes.
        _elapsedTime.update { elapsedTime }
    }

    fun updateSearchResults(searchResults: String) {
        _searchResults.value = searchResults
    }
}
