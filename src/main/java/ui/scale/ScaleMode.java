package ui.scale;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * ENTRIES caches values() as Kotlin EnumEntries to back the entries property.
 */
public enum ScaleMode {
    FILL,
    FIT;

    static {
        ScaleMode[] allValues = values();
        ENTRIES = EnumEntriesKt.enumEntries(allValues);
    }

    private static final EnumEntries ENTRIES;
}
