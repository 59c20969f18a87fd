/*
 * Describes a searchable game entry as an adapter item with read/write properties for ids, names,
 * tokens, image paths, reel and line text, features, volatility and flags. Every value is a boxed
 * or reference type, so any of them can be null. Setters pair with getters by property, with
 * setNew and setFeatured matching isNew and isFeatured.
 */
package com.calbeza.component.components.search;

import java.util.List;

import com.calbeza.component.adapter_framework.AdapterItem;

public interface SearchGameItem extends AdapterItem {
    String getBaseImageName();

    Integer getCategoryId();

    String getCopyright();

    String getDebugName();

    String getExclusiveImagePath();

    List<String> getFeatures();

    Integer getGameId();

    String getGameName();

    String getGameToken();

    Boolean getHasCharacter();

    String getJackpotCode();

    String getLines();

    Integer getProviderRegionId();

    String getReels();

    Integer getRegulatedZoneId();

    String getSgpImagePath();

    String getVolatilityValue();

    /**
     * Returns a Boolean rather than a boolean, so testing it directly in a condition unboxes it
     * and throws NullPointerException when it is null.
     */
    Boolean isFeatured();

    Boolean isNew();

    void setBaseImageName(String baseImageName);

    void setCategoryId(Integer categoryId);

    void setCopyright(String copyright);

    void setDebugName(String debugName);

    void setExclusiveImagePath(String exclusiveImagePath);

    void setFeatured(Boolean featured);

    void setFeatures(List<String> features);

    void setGameId(Integer gameId);

    void setGameName(String gameName);

    void setGameToken(String gameToken);

    void setHasCharacter(Boolean hasCharacter);

    void setJackpotCode(String jackpotCode);

    void setLines(String lines);

    void setNew(Boolean isNew);

    void setProviderRegionId(Integer providerRegionId);

    void setReels(String reels);

    void setRegulatedZoneId(Integer regulatedZoneId);

    void setSgpImagePath(String sgpImagePath);

    void setVolatilityValue(String volatilityValue);
}
