package com.calbeza.component.interfaces

/** The activity as the fragments see it: one type with [PresentationLayerProvider]. */
typealias MainActivityInterface = PresentationLayerProvider
