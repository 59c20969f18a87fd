/*
 * Passes only links the bridge judges regulatory; any element that is not a MenuLink makes the
 * cast throw.
 */
package com.calbeza.orchestrator;

import com.calbeza.component.feeds.MenuLink;

import java.util.function.Predicate;

public final class ComponentFeedFilter implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return ComponentOrchestratorBridge.isRegulatoryMenuLink((MenuLink) obj);
    }
}
