package com.calbeza.component.interfaces

/** One type with [DialogModel]. */
typealias DialogModelInterface = DialogModel
