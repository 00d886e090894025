/*
 * Checks SearchHistory through one sequence of add, save, load, remove and clear on the shared
 * instance: entries are newest first, capped at ten, and survive save and load.
 */
package cn.calroto.fszx.search.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Local search history: newest first, ten at most, kept in the app's files across saves. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Test
    public void keepsTenNewestWordsAcrossSavesAndLoads() {
        SearchHistory.init(RuntimeEnvironment.getApplication());
        SearchHistory history = SearchHistory.getInstance();
        // Clears first so that stored words cannot shift the counts.
        history.clear();
        for (int i = 1; i <= 10; i++) {
            history.add("词" + i);
        }
        // Adding 词3 again moves it to the front instead of adding a copy, so there are still 10
        // entries. The empty string is expected to be ignored.
        history.add("词3");
        history.add("");
        history.save();
        assertEquals("词3", history.load().get(0));
        assertEquals(10, history.load().size());

        // An eleventh distinct word pushes out the oldest, 词1. Saving twice must not change the
        // list.
        history.add("词11");
        history.save();
        history.save();
        List<String> loaded = history.load();
        assertEquals(10, loaded.size());
        assertEquals(Arrays.asList("词11", "词3", "词10"), loaded.subList(0, 3));

        // Removing 词10 moves 词9 up to third place.
        history.remove("词10");
        history.save();
        assertEquals(Arrays.asList("词11", "词3", "词9"), history.load().subList(0, 3));
        history.clear();
        // clear also empties the stored list, so load returns zero entries with no save.
        assertEquals(0, history.load().size());
    }
}
