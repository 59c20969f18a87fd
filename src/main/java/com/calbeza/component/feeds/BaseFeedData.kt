package com.calbeza.component.feeds

/*
    Base feed data holding the error dictionary and the last fetch time
 */
abstract class BaseFeedData(override var errorDictionary: ErrorDictionary? = null, override var lastFetchedTime: Long? = null) : FeedData
