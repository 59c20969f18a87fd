/*
 * Image load callback that captures a source and a type at construction. Each getMetaData call
 * passes both to ImageProvider.Companion.sourceAndTypeMetaData and returns the resulting map.
 */
package com.calbeza.component.interfaces;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class SourceAndTypeMetaData implements ImageProvider.ImageLoadCallback {
    
    final String source;
    final String type;
    
    public SourceAndTypeMetaData(String source, String type) {
        this.source = source;
        this.type = type;
    }
    
    @NotNull
    @Override
    public Map<String, String> getMetaData() {
        return ImageProvider.Companion.sourceAndTypeMetaData(this.source, this.type);
    }
}
