package com.calbeza.component.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calbeza.component.components.categories.GameCategories;
import com.calbeza.component.components.categories.GameCategoryDictionary;
import com.calbeza.component.components.gamepod.GameDictionary;
import com.calbeza.component.utilities.GsonProvider;
import com.calbeza.orchestrator.network.NetworkCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;

import events2.GamesAllData;

/**
 * The games and categories feeds, as the stand-in serves them, parse the way DownloadTask parses
 * them (the callback's declared type, GsonProvider's Gson) into game and category dictionaries,
 * snake_case names included; the lobby's featured list is taken from them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GamesFeedParsingTest {

    private static <T> T parse(String path, NetworkCallback<T, FeedErrorResponse> callback) throws Exception {
        try (Reader reader = new InputStreamReader(
                GamesFeedParsingTest.class.getClassLoader().getResourceAsStream("backend/gam-client-games-svcv1/api/" + path),
                StandardCharsets.UTF_8)) {
            Type type = callback.getGenericName();
            return GsonProvider.Companion.getGsonWithTypeAdapters(null).fromJson(reader, type);
        }
    }

    @Test
    public void gamesAndCategoriesFeedsParseIntoDictionaries() throws Exception {
        GamesAllData games = parse("games/all.json", new NetworkCallback<GamesAllData, FeedErrorResponse>() {
            @Override
            public void onSuccess(GamesAllData response) {
            }
        });
        List<GameDictionary> list = games.getGameDictionaryList();
        assertNotNull(list);
        assertEquals(3, list.size());
        GameDictionary first = list.get(0);
        assertEquals(Integer.valueOf(101), first.getGameId());
        assertEquals("Sample Reels", first.getGameName());
        assertEquals("SAMPLEREELS", first.getGameToken());
        assertEquals("samplereels", first.getBaseImageName());
        assertEquals(Integer.valueOf(2), first.getCategoryId());
        assertEquals(Boolean.FALSE, first.getHasCharacter());
        assertEquals(List.of("Free Spins", "Wilds"), first.getFeatures());
        assertEquals("20", first.getLines());
        assertEquals("5", first.getReels());
        assertEquals("Medium", first.getVolatilityValue());
        assertEquals("96.1", first.getReturnToPlayer());
        assertEquals(Boolean.TRUE, list.get(1).isNew());
        assertEquals(List.of(first), GameDictionary.Companion.getFeaturedGamepods(list));

        GameCategories categories = parse("categories/all.json", new NetworkCallback<GameCategories, FeedErrorResponse>() {
            @Override
            public void onSuccess(GameCategories response) {
            }
        });
        List<GameCategoryDictionary> categoryList = categories.getGameCategories();
        assertNotNull(categoryList);
        assertEquals(2, categoryList.size());
        GameCategoryDictionary slots = categoryList.get(1);
        assertEquals(Integer.valueOf(2), slots.getId());
        assertEquals("Slots", slots.getDescription());
        assertEquals("slots", slots.getUrlFriendlyName());
        assertEquals("categories/slots.png", slots.getImagePath());
        assertEquals("categories/slots_active.png", slots.getActiveImagePath());
    }
}
