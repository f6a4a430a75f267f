package ui.scale;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * $ENTRIES caches values() as Kotlin EnumEntries to back the entries property.
 */
public enum Precision {
    EXACT,
    INEXACT,
    AUTOMATIC;

    static {
        Precision[] $VALUES = values();
        $ENTRIES = EnumEntriesKt.enumEntries($VALUES);
    }

    private static final EnumEntries $ENTRIES;
}
