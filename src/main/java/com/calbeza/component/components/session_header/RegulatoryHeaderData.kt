/*
 * Groups the header entries with the self-exclusion and popover buttons; each part may be null.
 */
package com.calbeza.component.components.session_header

data class RegulatoryHeaderData(
    var regulatoryHeaderList: List<RegulatoryHeader>? = null,
    var regulatoryHeaderSelfExclusionButton: RegulatoryHeaderSelfExclusionButton? = null,
    var regulatoryHeaderPopoverButton: RegulatoryHeaderPopoverButton? = null
)
