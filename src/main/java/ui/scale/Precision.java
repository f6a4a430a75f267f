package ui.scale;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * ENTRIES caches values() as Kotlin EnumEntries to back the entries property.
 */
public enum Precision {
    EXACT,
    INEXACT,
    AUTOMATIC;

    static {
        Precision[] allValues = values();
        ENTRIES = EnumEntriesKt.enumEntries(allValues);
    }

    private static final EnumEntries ENTRIES;
}
