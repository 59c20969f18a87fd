/*
 * Image load callback that keeps one source string from construction. Each getMetaData call passes
 * it to ImageProvider.Companion.sourceMetaData for the returned map.
 */
package com.calbeza.component.interfaces;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class SourceMetaData implements ImageProvider.ImageLoadCallback {
    
    final String source;
    
    public SourceMetaData(String source) {
        this.source = source;
    }
    
    @NotNull
    @Override
    public Map<String,String> getMetaData() {
        return ImageProvider.Companion.sourceMetaData(this.source);
    }
}
