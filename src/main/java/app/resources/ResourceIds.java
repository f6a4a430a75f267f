/*
 * Holds fixed tables of attribute ids as public int arrays named ATTRS_n, plus int constants named
 * ATTRS_n_INDEX_k that give positions inside those arrays. Each constant in the class has the
 * value k from its own name, and each one falls inside the bounds of its array. A caller reads the
 * array for a set and then uses that set's index constants to pick single entries. The class is
 * abstract and has only static members, so it is never instantiated. The constants are grouped by
 * index, not by set, so the entries for one set are spread through the list.
 */
package app.resources;

// Attribute id sets, and for each set the positions of its attributes.
public abstract class ResourceIds {
    /**
     * Worked example: ATTRS_4_INDEX_10 is 10, so ATTRS_4[ATTRS_4_INDEX_10] reads 2130968687, the
     * eleventh entry of ATTRS_4. An index constant means something only for the array named in its
     * prefix. The same number used on another set reads a different id, or goes past the end.
     */
    public static final int ATTRS_4_INDEX_10 = 10;
    /**
     * ATTRS_10[22] is 2130968839. ATTRS_10 has 42 entries, so valid positions run from 0 to 41,
     * and this set's constants go up to ATTRS_10_INDEX_41.
     */
    public static final int ATTRS_10_INDEX_22 = 22;
    /**
     * ATTRS_15_INDEX_11 and ATTRS_4_INDEX_11 both hold 11 but select different ids: ATTRS_15[11]
     * is 2130969168 and ATTRS_4[11] is 2130968688. Equal values do not make these constants
     * interchangeable.
     */
    public static final int ATTRS_15_INDEX_11 = 11;
    /**
     * ATTRS_31[21] is 2130970122. The same id sits at ATTRS_59[9] and ATTRS_36[11], so reading one
     * attribute from several sets needs a separate constant for each set.
     */
    public static final int ATTRS_31_INDEX_21 = 21;
    /**
     * ATTRS_37[4] is 2130968770. ATTRS_37 has 11 entries, and its highest constant is
     * ATTRS_37_INDEX_10, which points at the last entry, 2130970378.
     */
    public static final int ATTRS_37_INDEX_4 = 4;
    public static final int ATTRS_59_INDEX_5 = 5;
    /**
     * ATTRS_69 is the largest set, with 75 entries, so its index constants run as high as 74.
     * ATTRS_69[2] is 16843039.
     */
    public static final int ATTRS_69_INDEX_2 = 2;
    /**
     * ATTRS_69[54] is 2130969822. It is one of a consecutive run, 2130969820 to 2130969824, that
     * fills positions 52 through 56.
     */
    public static final int ATTRS_69_INDEX_54 = 54;
    public static final int ATTRS_4_INDEX_11 = 11;
    /**
     * ATTRS_7 has five entries. Index 0 reads 16843072 and index 2 reads 2130969392.
     */
    public static final int ATTRS_7_INDEX_0 = 0;
    public static final int ATTRS_10_INDEX_23 = 23;
    public static final int ATTRS_15_INDEX_12 = 12;
    /**
     * ATTRS_21 holds a single id, so 0 is its only valid position. That id, 2130968711, is also
     * ATTRS_19[0].
     */
    public static final int ATTRS_21_INDEX_0 = 0;
    public static final int ATTRS_31_INDEX_22 = 22;
    public static final int ATTRS_37_INDEX_6 = 6;
    /**
     * ATTRS_49 has 24 entries, and the constants ATTRS_49_INDEX_0 through ATTRS_49_INDEX_23 give
     * one name to each of them. Index 0 reads 2130968614.
     */
    public static final int ATTRS_49_INDEX_0 = 0;
    public static final int ATTRS_59_INDEX_6 = 6;
    /**
     * ATTRS_63 has ten entries, each with a constant from 0 to 9. ATTRS_63[4] is 2130968674, the
     * same id found at ATTRS_8[3] and ATTRS_49[1].
     */
    public static final int ATTRS_63_INDEX_0 = 0;
    public static final int ATTRS_69_INDEX_3 = 3;
    public static final int ATTRS_69_INDEX_55 = 55;
    public static final int ATTRS_4_INDEX_12 = 12;
    public static final int ATTRS_7_INDEX_2 = 2;
    public static final int ATTRS_10_INDEX_24 = 24;
    public static final int ATTRS_15_INDEX_13 = 13;
    public static final int ATTRS_31_INDEX_23 = 23;
    public static final int ATTRS_37_INDEX_7 = 7;
    public static final int ATTRS_49_INDEX_1 = 1;
    public static final int ATTRS_59_INDEX_9 = 9;
    public static final int ATTRS_63_INDEX_1 = 1;
    public static final int ATTRS_69_INDEX_4 = 4;
    public static final int ATTRS_69_INDEX_56 = 56;
    public static final int ATTRS_4_INDEX_13 = 13;
    public static final int ATTRS_10_INDEX_25 = 25;
    public static final int ATTRS_15_INDEX_14 = 14;
    public static final int ATTRS_37_INDEX_8 = 8;
    public static final int ATTRS_49_INDEX_2 = 2;
    public static final int ATTRS_59_INDEX_10 = 10;
    public static final int ATTRS_63_INDEX_2 = 2;
    public static final int ATTRS_69_INDEX_5 = 5;
    public static final int ATTRS_69_INDEX_57 = 57;
    public static final int ATTRS_4_INDEX_14 = 14;
    /**
     * ATTRS_8 has 25 entries. Its first constant selects 16843039, and ATTRS_8_INDEX_24 selects
     * the last entry, 2130970027.
     */
    public static final int ATTRS_8_INDEX_0 = 0;
    public static final int ATTRS_10_INDEX_26 = 26;
    public static final int ATTRS_15_INDEX_15 = 15;
    public static final int ATTRS_23_INDEX_0 = 0;
    public static final int ATTRS_32_INDEX_0 = 0;
    public static final int ATTRS_37_INDEX_9 = 9;
    public static final int ATTRS_49_INDEX_3 = 3;
    public static final int ATTRS_63_INDEX_3 = 3;
    public static final int ATTRS_69_INDEX_6 = 6;
    public static final int ATTRS_69_INDEX_58 = 58;
    public static final int ATTRS_4_INDEX_15 = 15;
    public static final int ATTRS_8_INDEX_1 = 1;
    public static final int ATTRS_10_INDEX_27 = 27;
    public static final int ATTRS_15_INDEX_16 = 16;
    public static final int ATTRS_23_INDEX_1 = 1;
    public static final int ATTRS_32_INDEX_1 = 1;
    public static final int ATTRS_37_INDEX_10 = 10;
    public static final int ATTRS_49_INDEX_4 = 4;
    /**
     * ATTRS_60 and ATTRS_8 begin with the same five ids in the same order, so ATTRS_60[2] and
     * ATTRS_8[2] both read 16843840. This holds only while both arrays keep that shared prefix. An
     * insert at the front of either array breaks the match.
     */
    public static final int ATTRS_60_INDEX_2 = 2;
    public static final int ATTRS_63_INDEX_4 = 4;
    public static final int ATTRS_69_INDEX_7 = 7;
    public static final int ATTRS_69_INDEX_59 = 59;
    public static final int ATTRS_4_INDEX_16 = 16;
    public static final int ATTRS_8_INDEX_2 = 2;
    public static final int ATTRS_10_INDEX_28 = 28;
    public static final int ATTRS_15_INDEX_17 = 17;
    public static final int ATTRS_32_INDEX_2 = 2;
    public static final int ATTRS_49_INDEX_5 = 5;
    public static final int ATTRS_60_INDEX_3 = 3;
    public static final int ATTRS_63_INDEX_5 = 5;
    public static final int ATTRS_69_INDEX_8 = 8;
    public static final int ATTRS_69_INDEX_60 = 60;
    public static final int ATTRS_4_INDEX_17 = 17;
    public static final int ATTRS_8_INDEX_3 = 3;
    public static final int ATTRS_10_INDEX_29 = 29;
    public static final int ATTRS_15_INDEX_18 = 18;
    /**
     * ATTRS_24 has three entries, 16843017, 16843264 and 2130969285, at positions 0, 1 and 2.
     */
    public static final int ATTRS_24_INDEX_0 = 0;
    public static final int ATTRS_32_INDEX_3 = 3;
    public static final int ATTRS_49_INDEX_6 = 6;
    public static final int ATTRS_60_INDEX_4 = 4;
    public static final int ATTRS_63_INDEX_6 = 6;
    public static final int ATTRS_69_INDEX_9 = 9;
    public static final int ATTRS_69_INDEX_61 = 61;
    public static final int ATTRS_4_INDEX_18 = 18;
    public static final int ATTRS_8_INDEX_4 = 4;
    public static final int ATTRS_10_INDEX_30 = 30;
    public static final int ATTRS_15_INDEX_19 = 19;
    public static final int ATTRS_24_INDEX_1 = 1;
    public static final int ATTRS_32_INDEX_4 = 4;
    /**
     * ATTRS_39 has five entries. Positions 0 to 3 read 2130969073, 2130969078, 2130969079 and
     * 2130969081.
     */
    public static final int ATTRS_39_INDEX_0 = 0;
    public static final int ATTRS_49_INDEX_7 = 7;
    public static final int ATTRS_60_INDEX_5 = 5;
    public static final int ATTRS_63_INDEX_7 = 7;
    public static final int ATTRS_69_INDEX_10 = 10;
    public static final int ATTRS_69_INDEX_62 = 62;
    public static final int ATTRS_4_INDEX_19 = 19;
    public static final int ATTRS_8_INDEX_5 = 5;
    public static final int ATTRS_10_INDEX_31 = 31;
    public static final int ATTRS_15_INDEX_20 = 20;
    public static final int ATTRS_24_INDEX_2 = 2;
    public static final int ATTRS_32_INDEX_5 = 5;
    public static final int ATTRS_39_INDEX_1 = 1;
    public static final int ATTRS_49_INDEX_8 = 8;
    public static final int ATTRS_60_INDEX_6 = 6;
    public static final int ATTRS_63_INDEX_8 = 8;
    public static final int ATTRS_69_INDEX_11 = 11;
    public static final int ATTRS_69_INDEX_65 = 65;
    public static final int ATTRS_4_INDEX_20 = 20;
    public static final int ATTRS_8_INDEX_6 = 6;
    public static final int ATTRS_10_INDEX_32 = 32;
    public static final int ATTRS_15_INDEX_21 = 21;
    public static final int ATTRS_39_INDEX_2 = 2;
    public static final int ATTRS_49_INDEX_9 = 9;
    public static final int ATTRS_63_INDEX_9 = 9;
    public static final int ATTRS_69_INDEX_12 = 12;
    public static final int ATTRS_69_INDEX_66 = 66;
    public static final int ATTRS_4_INDEX_21 = 21;
    public static final int ATTRS_8_INDEX_7 = 7;
    public static final int ATTRS_10_INDEX_33 = 33;
    public static final int ATTRS_15_INDEX_22 = 22;
    /**
     * ATTRS_25[4] is 2130969809. Positions 5 and 6 of ATTRS_25 hold 2130969811 and 2130969812,
     * which sit in ATTRS_8 at 19 and 20.
     */
    public static final int ATTRS_25_INDEX_4 = 4;
    /**
     * ATTRS_33 has eight entries. The constants for positions 0, 2, 4 and 7 read 16842766,
     * 2130968812, 2130969975 and 2130970072.
     */
    public static final int ATTRS_33_INDEX_0 = 0;
    public static final int ATTRS_39_INDEX_3 = 3;
    public static final int ATTRS_49_INDEX_10 = 10;
    public static final int ATTRS_61_INDEX_0 = 0;
    public static final int ATTRS_69_INDEX_13 = 13;
    public static final int ATTRS_69_INDEX_67 = 67;
    public static final int ATTRS_4_INDEX_22 = 22;
    public static final int ATTRS_8_INDEX_8 = 8;
    public static final int ATTRS_10_INDEX_34 = 34;
    public static final int ATTRS_15_INDEX_23 = 23;
    public static final int ATTRS_25_INDEX_5 = 5;
    public static final int ATTRS_33_INDEX_2 = 2;
    public static final int ATTRS_49_INDEX_11 = 11;
    public static final int ATTRS_61_INDEX_2 = 2;
    public static final int ATTRS_64_INDEX_0 = 0;
    public static final int ATTRS_69_INDEX_14 = 14;
    public static final int ATTRS_69_INDEX_68 = 68;
    public static final int ATTRS_4_INDEX_23 = 23;
    public static final int ATTRS_8_INDEX_9 = 9;
    public static final int ATTRS_10_INDEX_35 = 35;
    public static final int ATTRS_15_INDEX_24 = 24;
    public static final int ATTRS_25_INDEX_6 = 6;
    public static final int ATTRS_33_INDEX_4 = 4;
    public static final int ATTRS_40_INDEX_0 = 0;
    public static final int ATTRS_49_INDEX_12 = 12;
    public static final int ATTRS_61_INDEX_3 = 3;
    public static final int ATTRS_69_INDEX_15 = 15;
    public static final int ATTRS_69_INDEX_69 = 69;
    public static final int ATTRS_4_INDEX_24 = 24;
    public static final int ATTRS_8_INDEX_10 = 10;
    public static final int ATTRS_10_INDEX_36 = 36;
    public static final int ATTRS_15_INDEX_25 = 25;
    public static final int ATTRS_33_INDEX_7 = 7;
    public static final int ATTRS_40_INDEX_1 = 1;
    public static final int ATTRS_49_INDEX_13 = 13;
    public static final int ATTRS_61_INDEX_4 = 4;
    public static final int ATTRS_65_INDEX_0 = 0;
    public static final int ATTRS_69_INDEX_16 = 16;
    public static final int ATTRS_69_INDEX_70 = 70;
    public static final int ATTRS_4_INDEX_25 = 25;
    public static final int ATTRS_8_INDEX_11 = 11;
    public static final int ATTRS_10_INDEX_37 = 37;
    public static final int ATTRS_15_INDEX_26 = 26;
    public static final int ATTRS_26_INDEX_0 = 0;
    public static final int ATTRS_49_INDEX_14 = 14;
    public static final int ATTRS_61_INDEX_5 = 5;
    public static final int ATTRS_69_INDEX_17 = 17;
    public static final int ATTRS_69_INDEX_71 = 71;
    public static final int ATTRS_4_INDEX_26 = 26;
    public static final int ATTRS_8_INDEX_12 = 12;
    public static final int ATTRS_10_INDEX_39 = 39;
    public static final int ATTRS_15_INDEX_27 = 27;
    public static final int ATTRS_26_INDEX_1 = 1;
    /**
     * ATTRS_34[1] is 2130968674. This id also appears at ATTRS_8[3], ATTRS_20[1], ATTRS_31[7],
     * ATTRS_49[1] and ATTRS_63[4], each at a different position with its own constant.
     */
    public static final int ATTRS_34_INDEX_1 = 1;
    /**
     * ATTRS_41 contains exactly 2130969978 and 2130969989. The same pair appears side by side in
     * many other sets, for example at ATTRS_10[37..38], ATTRS_59[7..8] and ATTRS_63[8..9].
     */
    public static final int ATTRS_41_INDEX_0 = 0;
    public static final int ATTRS_49_INDEX_15 = 15;
    public static final int ATTRS_61_INDEX_6 = 6;
    public static final int ATTRS_66_INDEX_0 = 0;
    public static final int ATTRS_69_INDEX_18 = 18;
    public static final int ATTRS_69_INDEX_72 = 72;
    public static final int ATTRS_4_INDEX_27 = 27;
    public static final int ATTRS_8_INDEX_13 = 13;
    public static final int ATTRS_10_INDEX_40 = 40;
    public static final int ATTRS_15_INDEX_28 = 28;
    public static final int ATTRS_26_INDEX_2 = 2;
    public static final int ATTRS_34_INDEX_2 = 2;
    public static final int ATTRS_41_INDEX_1 = 1;
    public static final int ATTRS_49_INDEX_16 = 16;
    public static final int ATTRS_61_INDEX_7 = 7;
    public static final int ATTRS_66_INDEX_1 = 1;
    public static final int ATTRS_69_INDEX_19 = 19;
    public static final int ATTRS_69_INDEX_73 = 73;
    public static final int ATTRS_8_INDEX_14 = 14;
    public static final int ATTRS_10_INDEX_41 = 41;
    public static final int ATTRS_15_INDEX_29 = 29;
    public static final int ATTRS_26_INDEX_3 = 3;
    public static final int ATTRS_34_INDEX_3 = 3;
    public static final int ATTRS_49_INDEX_17 = 17;
    public static final int ATTRS_61_INDEX_8 = 8;
    public static final int ATTRS_66_INDEX_2 = 2;
    public static final int ATTRS_69_INDEX_20 = 20;
    public static final int ATTRS_69_INDEX_74 = 74;
    /**
     * ATTRS_5 has 16 entries. Its constants cover positions 1 to 15, and ATTRS_5_INDEX_15 reads
     * the last entry, 2130970414.
     */
    public static final int ATTRS_5_INDEX_1 = 1;
    public static final int ATTRS_8_INDEX_15 = 15;
    public static final int ATTRS_15_INDEX_30 = 30;
    public static final int ATTRS_26_INDEX_4 = 4;
    public static final int ATTRS_34_INDEX_4 = 4;
    public static final int ATTRS_42_INDEX_0 = 0;
    public static final int ATTRS_49_INDEX_18 = 18;
    public static final int ATTRS_61_INDEX_9 = 9;
    public static final int ATTRS_69_INDEX_21 = 21;
    public static final int ATTRS_5_INDEX_2 = 2;
    public static final int ATTRS_8_INDEX_16 = 16;
    /**
     * ATTRS_11 has seven entries, each with a constant from 0 to 6. Position 0 reads 2130968813.
     */
    public static final int ATTRS_11_INDEX_0 = 0;
    public static final int ATTRS_15_INDEX_31 = 31;
    public static final int ATTRS_34_INDEX_5 = 5;
    public static final int ATTRS_42_INDEX_1 = 1;
    public static final int ATTRS_49_INDEX_19 = 19;
    public static final int ATTRS_61_INDEX_10 = 10;
    /**
     * ATTRS_67 starts with a run of consecutive ids, 2130970155 to 2130970176, in positions 0 to
     * 21. For k up to 21, ATTRS_67[k] is therefore 2130970155 + k, so index 3 gives 2130970158.
     * The run breaks at position 22, which holds 2130970178, so the formula does not apply there.
     */
    public static final int ATTRS_67_INDEX_0 = 0;
    public static final int ATTRS_69_INDEX_22 = 22;
    /**
     * ATTRS_70 has three entries. Position 0 reads 16842804, which is also the first entry of
     * ATTRS_10, ATTRS_45 and ATTRS_71.
     */
    public static final int ATTRS_70_INDEX_0 = 0;
    public static final int ATTRS_5_INDEX_3 = 3;
    public static final int ATTRS_8_INDEX_17 = 17;
    public static final int ATTRS_11_INDEX_1 = 1;
    public static final int ATTRS_15_INDEX_32 = 32;
    public static final int ATTRS_34_INDEX_7 = 7;
    public static final int ATTRS_49_INDEX_20 = 20;
    public static final int ATTRS_61_INDEX_11 = 11;
    public static final int ATTRS_67_INDEX_1 = 1;
    public static final int ATTRS_69_INDEX_23 = 23;
    public static final int ATTRS_70_INDEX_1 = 1;
    public static final int ATTRS_5_INDEX_4 = 4;
    public static final int ATTRS_8_INDEX_18 = 18;
    public static final int ATTRS_11_INDEX_2 = 2;
    public static final int ATTRS_34_INDEX_8 = 8;
    public static final int ATTRS_49_INDEX_21 = 21;
    public static final int ATTRS_61_INDEX_12 = 12;
    public static final int ATTRS_67_INDEX_2 = 2;
    public static final int ATTRS_69_INDEX_24 = 24;
    public static final int ATTRS_70_INDEX_2 = 2;
    public static final int ATTRS_5_INDEX_5 = 5;
    public static final int ATTRS_8_INDEX_19 = 19;
    public static final int ATTRS_11_INDEX_3 = 3;
    public static final int ATTRS_16_INDEX_0 = 0;
    public static final int ATTRS_34_INDEX_9 = 9;
    public static final int ATTRS_44_INDEX_0 = 0;
    public static final int ATTRS_49_INDEX_22 = 22;
    public static final int ATTRS_61_INDEX_13 = 13;
    public static final int ATTRS_67_INDEX_3 = 3;
    public static final int ATTRS_69_INDEX_25 = 25;
    public static final int ATTRS_5_INDEX_6 = 6;
    public static final int ATTRS_8_INDEX_20 = 20;
    public static final int ATTRS_11_INDEX_4 = 4;
    public static final int ATTRS_16_INDEX_1 = 1;
    /**
     * ATTRS_30 has seven entries, each with a constant from 0 to 6. Its last entry, 2130970068,
     * ends a run that starts at 2130970065 in position 3.
     */
    public static final int ATTRS_30_INDEX_0 = 0;
    public static final int ATTRS_34_INDEX_10 = 10;
    public static final int ATTRS_44_INDEX_1 = 1;
    public static final int ATTRS_49_INDEX_23 = 23;
    public static final int ATTRS_61_INDEX_14 = 14;
    public static final int ATTRS_67_INDEX_4 = 4;
    public static final int ATTRS_69_INDEX_26 = 26;
    public static final int ATTRS_71_INDEX_0 = 0;
    public static final int ATTRS_5_INDEX_7 = 7;
    public static final int ATTRS_8_INDEX_21 = 21;
    public static final int ATTRS_11_INDEX_5 = 5;
    public static final int ATTRS_30_INDEX_1 = 1;
    public static final int ATTRS_44_INDEX_2 = 2;
    public static final int ATTRS_61_INDEX_15 = 15;
    public static final int ATTRS_67_INDEX_5 = 5;
    public static final int ATTRS_69_INDEX_27 = 27;
    public static final int ATTRS_71_INDEX_1 = 1;
    public static final int ATTRS_5_INDEX_8 = 8;
    public static final int ATTRS_8_INDEX_22 = 22;
    public static final int ATTRS_11_INDEX_6 = 6;
    public static final int ATTRS_30_INDEX_2 = 2;
    public static final int ATTRS_35_INDEX_0 = 0;
    public static final int ATTRS_44_INDEX_3 = 3;
    public static final int ATTRS_61_INDEX_16 = 16;
    public static final int ATTRS_67_INDEX_6 = 6;
    public static final int ATTRS_69_INDEX_28 = 28;
    public static final int ATTRS_71_INDEX_2 = 2;
    /**
     * ATTRS_1 has nine entries, positions 0 to 8. ATTRS_1[3] is 2130969120. That id also sits at
     * ATTRS_6[2], ATTRS_18[1], ATTRS_31[10] and ATTRS_49[2].
     */
    public static final int ATTRS_1_INDEX_0 = 0;
    public static final int ATTRS_5_INDEX_9 = 9;
    public static final int ATTRS_8_INDEX_24 = 24;
    /**
     * ATTRS_18 has seven entries. Index 0 reads 2130968874, and the constants that follow point at
     * positions 2 to 6, starting with 2130969176.
     */
    public static final int ATTRS_18_INDEX_0 = 0;
    public static final int ATTRS_30_INDEX_3 = 3;
    public static final int ATTRS_35_INDEX_1 = 1;
    public static final int ATTRS_44_INDEX_4 = 4;
    public static final int ATTRS_61_INDEX_17 = 17;
    public static final int ATTRS_67_INDEX_7 = 7;
    public static final int ATTRS_69_INDEX_29 = 29;
    public static final int ATTRS_71_INDEX_3 = 3;
    public static final int ATTRS_1_INDEX_1 = 1;
    public static final int ATTRS_5_INDEX_10 = 10;
    public static final int ATTRS_12_INDEX_0 = 0;
    public static final int ATTRS_18_INDEX_2 = 2;
    public static final int ATTRS_30_INDEX_4 = 4;
    public static final int ATTRS_35_INDEX_2 = 2;
    public static final int ATTRS_52_INDEX_0 = 0;
    public static final int ATTRS_61_INDEX_18 = 18;
    public static final int ATTRS_67_INDEX_8 = 8;
    public static final int ATTRS_69_INDEX_30 = 30;
    public static final int ATTRS_71_INDEX_4 = 4;
    public static final int ATTRS_1_INDEX_2 = 2;
    public static final int ATTRS_5_INDEX_11 = 11;
    /**
     * ATTRS_9 holds 11 consecutive ids, 2130968793 to 2130968803, so ATTRS_9[k] is 2130968793 + k.
     * Index 0 reads 2130968793.
     */
    public static final int ATTRS_9_INDEX_0 = 0;
    public static final int ATTRS_12_INDEX_1 = 1;
    public static final int ATTRS_18_INDEX_3 = 3;
    public static final int ATTRS_30_INDEX_5 = 5;
    public static final int ATTRS_35_INDEX_3 = 3;
    public static final int ATTRS_45_INDEX_0 = 0;
    public static final int ATTRS_61_INDEX_19 = 19;
    public static final int ATTRS_67_INDEX_9 = 9;
    public static final int ATTRS_69_INDEX_31 = 31;
    public static final int ATTRS_71_INDEX_5 = 5;
    public static final int ATTRS_1_INDEX_3 = 3;
    public static final int ATTRS_5_INDEX_12 = 12;
    public static final int ATTRS_12_INDEX_2 = 2;
    public static final int ATTRS_18_INDEX_4 = 4;
    public static final int ATTRS_30_INDEX_6 = 6;
    public static final int ATTRS_35_INDEX_4 = 4;
    public static final int ATTRS_45_INDEX_1 = 1;
    public static final int ATTRS_61_INDEX_20 = 20;
    public static final int ATTRS_67_INDEX_10 = 10;
    public static final int ATTRS_69_INDEX_32 = 32;
    public static final int ATTRS_71_INDEX_6 = 6;
    public static final int ATTRS_1_INDEX_4 = 4;
    public static final int ATTRS_5_INDEX_13 = 13;
    /**
     * ATTRS_10[0] is 16842804. This set's constants then continue through positions 1 and 3 to 41.
     */
    public static final int ATTRS_10_INDEX_0 = 0;
    public static final int ATTRS_12_INDEX_3 = 3;
    public static final int ATTRS_18_INDEX_5 = 5;
    public static final int ATTRS_35_INDEX_5 = 5;
    public static final int ATTRS_45_INDEX_2 = 2;
    public static final int ATTRS_61_INDEX_21 = 21;
    public static final int ATTRS_67_INDEX_11 = 11;
    public static final int ATTRS_69_INDEX_33 = 33;
    public static final int ATTRS_71_INDEX_7 = 7;
    public static final int ATTRS_1_INDEX_5 = 5;
    public static final int ATTRS_5_INDEX_14 = 14;
    public static final int ATTRS_10_INDEX_1 = 1;
    public static final int ATTRS_12_INDEX_4 = 4;
    public static final int ATTRS_18_INDEX_6 = 6;
    public static final int ATTRS_31_INDEX_0 = 0;
    public static final int ATTRS_35_INDEX_6 = 6;
    public static final int ATTRS_55_INDEX_0 = 0;
    public static final int ATTRS_61_INDEX_22 = 22;
    public static final int ATTRS_67_INDEX_12 = 12;
    public static final int ATTRS_69_INDEX_34 = 34;
    public static final int ATTRS_71_INDEX_8 = 8;
    public static final int ATTRS_1_INDEX_6 = 6;
    public static final int ATTRS_5_INDEX_15 = 15;
    public static final int ATTRS_10_INDEX_3 = 3;
    public static final int ATTRS_31_INDEX_1 = 1;
    public static final int ATTRS_35_INDEX_7 = 7;
    public static final int ATTRS_61_INDEX_23 = 23;
    public static final int ATTRS_67_INDEX_13 = 13;
    public static final int ATTRS_69_INDEX_35 = 35;
    public static final int ATTRS_1_INDEX_7 = 7;
    public static final int ATTRS_10_INDEX_4 = 4;
    public static final int ATTRS_13_INDEX_0 = 0;
    public static final int ATTRS_19_INDEX_0 = 0;
    public static final int ATTRS_31_INDEX_2 = 2;
    public static final int ATTRS_35_INDEX_8 = 8;
    public static final int ATTRS_47_INDEX_0 = 0;
    public static final int ATTRS_61_INDEX_24 = 24;
    public static final int ATTRS_67_INDEX_14 = 14;
    public static final int ATTRS_69_INDEX_36 = 36;
    public static final int ATTRS_1_INDEX_8 = 8;
    /**
     * ATTRS_6 has 17 entries, each with a constant from 0 to 16. ATTRS_6[2] is 2130969120, while
     * ATTRS_6[11] holds 2130969674.
     */
    public static final int ATTRS_6_INDEX_0 = 0;
    public static final int ATTRS_10_INDEX_5 = 5;
    public static final int ATTRS_13_INDEX_1 = 1;
    public static final int ATTRS_19_INDEX_1 = 1;
    public static final int ATTRS_31_INDEX_3 = 3;
    public static final int ATTRS_35_INDEX_9 = 9;
    public static final int ATTRS_47_INDEX_1 = 1;
    public static final int ATTRS_61_INDEX_25 = 25;
    public static final int ATTRS_67_INDEX_15 = 15;
    public static final int ATTRS_69_INDEX_37 = 37;
    public static final int ATTRS_6_INDEX_1 = 1;
    public static final int ATTRS_10_INDEX_6 = 6;
    public static final int ATTRS_31_INDEX_4 = 4;
    public static final int ATTRS_47_INDEX_2 = 2;
    public static final int ATTRS_58_INDEX_0 = 0;
    public static final int ATTRS_61_INDEX_26 = 26;
    public static final int ATTRS_67_INDEX_16 = 16;
    public static final int ATTRS_69_INDEX_38 = 38;
    public static final int ATTRS_6_INDEX_2 = 2;
    public static final int ATTRS_10_INDEX_7 = 7;
    public static final int ATTRS_14_INDEX_0 = 0;
    public static final int ATTRS_20_INDEX_0 = 0;
    public static final int ATTRS_31_INDEX_5 = 5;
    public static final int ATTRS_36_INDEX_0 = 0;
    public static final int ATTRS_47_INDEX_3 = 3;
    public static final int ATTRS_58_INDEX_1 = 1;
    public static final int ATTRS_61_INDEX_27 = 27;
    public static final int ATTRS_67_INDEX_17 = 17;
    public static final int ATTRS_69_INDEX_39 = 39;
    /**
     * ATTRS_3 holds three consecutive ids, 2130969517 to 2130969519, so index k reads 2130969517 +
     * k.
     */
    public static final int ATTRS_3_INDEX_0 = 0;
    public static final int ATTRS_6_INDEX_3 = 3;
    public static final int ATTRS_10_INDEX_8 = 8;
    public static final int ATTRS_14_INDEX_1 = 1;
    public static final int ATTRS_20_INDEX_1 = 1;
    public static final int ATTRS_31_INDEX_6 = 6;
    public static final int ATTRS_36_INDEX_1 = 1;
    public static final int ATTRS_47_INDEX_4 = 4;
    public static final int ATTRS_58_INDEX_2 = 2;
    public static final int ATTRS_61_INDEX_28 = 28;
    public static final int ATTRS_67_INDEX_18 = 18;
    public static final int ATTRS_69_INDEX_40 = 40;
    public static final int ATTRS_3_INDEX_1 = 1;
    public static final int ATTRS_6_INDEX_4 = 4;
    public static final int ATTRS_10_INDEX_9 = 9;
    public static final int ATTRS_14_INDEX_2 = 2;
    public static final int ATTRS_20_INDEX_2 = 2;
    public static final int ATTRS_31_INDEX_7 = 7;
    public static final int ATTRS_36_INDEX_2 = 2;
    public static final int ATTRS_58_INDEX_3 = 3;
    public static final int ATTRS_61_INDEX_29 = 29;
    public static final int ATTRS_67_INDEX_19 = 19;
    public static final int ATTRS_69_INDEX_41 = 41;
    public static final int ATTRS_3_INDEX_2 = 2;
    public static final int ATTRS_6_INDEX_5 = 5;
    public static final int ATTRS_10_INDEX_10 = 10;
    public static final int ATTRS_20_INDEX_3 = 3;
    public static final int ATTRS_31_INDEX_8 = 8;
    public static final int ATTRS_36_INDEX_3 = 3;
    public static final int ATTRS_48_INDEX_0 = 0;
    public static final int ATTRS_58_INDEX_4 = 4;
    public static final int ATTRS_61_INDEX_30 = 30;
    public static final int ATTRS_67_INDEX_20 = 20;
    public static final int ATTRS_69_INDEX_42 = 42;
    public static final int ATTRS_6_INDEX_6 = 6;
    public static final int ATTRS_10_INDEX_11 = 11;
    /**
     * ATTRS_15 begins with six consecutive ids, 2130968875 to 2130968880, so for k up to 5, index
     * k reads 2130968875 + k. Position 6 jumps to 2130969007.
     */
    public static final int ATTRS_15_INDEX_0 = 0;
    public static final int ATTRS_20_INDEX_4 = 4;
    public static final int ATTRS_31_INDEX_9 = 9;
    public static final int ATTRS_36_INDEX_4 = 4;
    public static final int ATTRS_48_INDEX_1 = 1;
    public static final int ATTRS_58_INDEX_5 = 5;
    public static final int ATTRS_61_INDEX_31 = 31;
    public static final int ATTRS_67_INDEX_21 = 21;
    public static final int ATTRS_69_INDEX_43 = 43;
    public static final int ATTRS_4_INDEX_0 = 0;
    public static final int ATTRS_6_INDEX_7 = 7;
    public static final int ATTRS_10_INDEX_12 = 12;
    public static final int ATTRS_15_INDEX_1 = 1;
    public static final int ATTRS_20_INDEX_5 = 5;
    public static final int ATTRS_31_INDEX_10 = 10;
    public static final int ATTRS_36_INDEX_5 = 5;
    public static final int ATTRS_48_INDEX_2 = 2;
    public static final int ATTRS_58_INDEX_6 = 6;
    public static final int ATTRS_61_INDEX_32 = 32;
    public static final int ATTRS_67_INDEX_22 = 22;
    public static final int ATTRS_69_INDEX_44 = 44;
    public static final int ATTRS_4_INDEX_1 = 1;
    public static final int ATTRS_6_INDEX_8 = 8;
    public static final int ATTRS_10_INDEX_13 = 13;
    public static final int ATTRS_15_INDEX_2 = 2;
    public static final int ATTRS_20_INDEX_6 = 6;
    public static final int ATTRS_31_INDEX_11 = 11;
    public static final int ATTRS_36_INDEX_6 = 6;
    public static final int ATTRS_48_INDEX_3 = 3;
    public static final int ATTRS_58_INDEX_7 = 7;
    public static final int ATTRS_61_INDEX_33 = 33;
    public static final int ATTRS_67_INDEX_23 = 23;
    public static final int ATTRS_69_INDEX_45 = 45;
    public static final int ATTRS_4_INDEX_2 = 2;
    public static final int ATTRS_6_INDEX_9 = 9;
    public static final int ATTRS_10_INDEX_14 = 14;
    public static final int ATTRS_15_INDEX_3 = 3;
    public static final int ATTRS_20_INDEX_7 = 7;
    public static final int ATTRS_31_INDEX_12 = 12;
    public static final int ATTRS_36_INDEX_7 = 7;
    public static final int ATTRS_48_INDEX_4 = 4;
    public static final int ATTRS_58_INDEX_8 = 8;
    public static final int ATTRS_61_INDEX_34 = 34;
    public static final int ATTRS_67_INDEX_24 = 24;
    public static final int ATTRS_69_INDEX_46 = 46;
    public static final int ATTRS_4_INDEX_3 = 3;
    public static final int ATTRS_6_INDEX_10 = 10;
    public static final int ATTRS_10_INDEX_15 = 15;
    public static final int ATTRS_15_INDEX_4 = 4;
    public static final int ATTRS_20_INDEX_8 = 8;
    public static final int ATTRS_31_INDEX_13 = 13;
    /**
     * ATTRS_36[11] is 2130970122 and ATTRS_36[12] is 2130970123. The same pair sits at
     * ATTRS_31[21..22] and ATTRS_59[9..10].
     */
    public static final int ATTRS_36_INDEX_11 = 11;
    public static final int ATTRS_48_INDEX_5 = 5;
    public static final int ATTRS_58_INDEX_9 = 9;
    public static final int ATTRS_61_INDEX_35 = 35;
    public static final int ATTRS_67_INDEX_25 = 25;
    public static final int ATTRS_69_INDEX_47 = 47;
    public static final int ATTRS_4_INDEX_4 = 4;
    public static final int ATTRS_6_INDEX_11 = 11;
    public static final int ATTRS_10_INDEX_16 = 16;
    public static final int ATTRS_15_INDEX_5 = 5;
    public static final int ATTRS_20_INDEX_9 = 9;
    public static final int ATTRS_31_INDEX_14 = 14;
    public static final int ATTRS_36_INDEX_12 = 12;
    public static final int ATTRS_48_INDEX_6 = 6;
    public static final int ATTRS_61_INDEX_36 = 36;
    public static final int ATTRS_67_INDEX_26 = 26;
    public static final int ATTRS_69_INDEX_48 = 48;
    public static final int ATTRS_4_INDEX_5 = 5;
    public static final int ATTRS_6_INDEX_12 = 12;
    public static final int ATTRS_10_INDEX_17 = 17;
    public static final int ATTRS_15_INDEX_6 = 6;
    public static final int ATTRS_20_INDEX_10 = 10;
    public static final int ATTRS_31_INDEX_15 = 15;
    public static final int ATTRS_48_INDEX_7 = 7;
    /**
     * ATTRS_59 starts with seven consecutive ids, 2130969000 to 2130969006, so for k up to 6 the
     * index gives 2130969000 + k. For example, ATTRS_59_INDEX_5 reads 2130969005.
     */
    public static final int ATTRS_59_INDEX_0 = 0;
    public static final int ATTRS_61_INDEX_37 = 37;
    public static final int ATTRS_69_INDEX_49 = 49;
    public static final int ATTRS_4_INDEX_6 = 6;
    public static final int ATTRS_6_INDEX_13 = 13;
    public static final int ATTRS_10_INDEX_18 = 18;
    public static final int ATTRS_15_INDEX_7 = 7;
    public static final int ATTRS_20_INDEX_11 = 11;
    public static final int ATTRS_31_INDEX_16 = 16;
    public static final int ATTRS_37_INDEX_0 = 0;
    public static final int ATTRS_48_INDEX_8 = 8;
    public static final int ATTRS_59_INDEX_1 = 1;
    public static final int ATTRS_61_INDEX_38 = 38;
    /**
     * ATTRS_68 holds one id, 2130970254, so 0 is its only valid position.
     */
    public static final int ATTRS_68_INDEX_0 = 0;
    public static final int ATTRS_69_INDEX_50 = 50;
    public static final int ATTRS_4_INDEX_7 = 7;
    public static final int ATTRS_6_INDEX_14 = 14;
    public static final int ATTRS_10_INDEX_19 = 19;
    public static final int ATTRS_15_INDEX_8 = 8;
    public static final int ATTRS_20_INDEX_12 = 12;
    public static final int ATTRS_31_INDEX_17 = 17;
    public static final int ATTRS_37_INDEX_1 = 1;
    public static final int ATTRS_48_INDEX_9 = 9;
    public static final int ATTRS_59_INDEX_2 = 2;
    public static final int ATTRS_61_INDEX_39 = 39;
    public static final int ATTRS_69_INDEX_51 = 51;
    public static final int ATTRS_4_INDEX_8 = 8;
    public static final int ATTRS_6_INDEX_15 = 15;
    public static final int ATTRS_10_INDEX_20 = 20;
    public static final int ATTRS_15_INDEX_9 = 9;
    public static final int ATTRS_20_INDEX_15 = 15;
    public static final int ATTRS_31_INDEX_18 = 18;
    public static final int ATTRS_37_INDEX_2 = 2;
    public static final int ATTRS_48_INDEX_10 = 10;
    public static final int ATTRS_59_INDEX_3 = 3;
    public static final int ATTRS_61_INDEX_40 = 40;
    /**
     * ATTRS_69[0] is 16842766. The same id is the first entry of ATTRS_20, ATTRS_32, ATTRS_33 and
     * ATTRS_61, so index 0 reads it in each of those sets.
     */
    public static final int ATTRS_69_INDEX_0 = 0;
    public static final int ATTRS_69_INDEX_52 = 52;
    public static final int ATTRS_4_INDEX_9 = 9;
    public static final int ATTRS_6_INDEX_16 = 16;
    public static final int ATTRS_10_INDEX_21 = 21;
    public static final int ATTRS_15_INDEX_10 = 10;
    public static final int ATTRS_20_INDEX_16 = 16;
    public static final int ATTRS_31_INDEX_19 = 19;
    public static final int ATTRS_37_INDEX_3 = 3;
    public static final int ATTRS_48_INDEX_11 = 11;
    public static final int ATTRS_59_INDEX_4 = 4;
    public static final int ATTRS_69_INDEX_1 = 1;
    public static final int ATTRS_69_INDEX_53 = 53;
    /**
     * Each constant above depends on the order of these arrays. Inserting, removing or swapping an
     * id shifts every later position. Every constant naming a shifted position must then be
     * renumbered, or it silently reads a neighbouring id or runs past the end. Example: ATTRS_1
     * has nine entries, covered by ATTRS_1_INDEX_0 through ATTRS_1_INDEX_8.
     */
    public static final int[] ATTRS_1 = {16842964, 16843919, 16844096, 2130969120, 2130969153, 2130969522, 2130969523, 2130969524, 2130970119};
    public static final int[] ATTRS_2 = {2130970110, 2130970111, 2130970115, 2130970116};
    public static final int[] ATTRS_3 = {2130969517, 2130969518, 2130969519};
    /**
     * ATTRS_4 has 28 entries with constants 0 to 27. Positions 0 to 18 hold ids between 2130968653
     * and 2130968695.
     */
    public static final int[] ATTRS_4 = {2130968653, 2130968666, 2130968677, 2130968678, 2130968679, 2130968681, 2130968682, 2130968683, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130969331, 2130969332, 2130969432, 2130969634, 2130969639, 2130969792, 2130969794, 2130970384, 2130970385};
    public static final int[] ATTRS_5 = {16843065, 2130969314, 2130969369, 2130969372, 2130969377, 2130969679, 2130970028, 2130970030, 2130970332, 2130970335, 2130970352, 2130970404, 2130970410, 2130970412, 2130970413, 2130970414};
    public static final int[] ATTRS_6 = {2130968623, 2130968674, 2130969120, 2130969187, 2130969188, 2130969189, 2130969190, 2130969192, 2130969193, 2130969194, 2130969318, 2130969674, 2130969783, 2130969809, 2130969811, 2130969812, 2130969928};
    public static final int[] ATTRS_7 = {16843072, 2130968966, 2130969392, 2130969978, 2130969989};
    public static final int[] ATTRS_8 = {16843039, 16843040, 16843840, 2130968674, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968720, 2130968721, 2130968722, 2130968723, 2130969291, 2130969555, 2130969556, 2130969557, 2130969809, 2130969811, 2130969812, 2130969816, 2130969978, 2130969989, 2130970027};
    public static final int[] ATTRS_9 = {2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803};
    /**
     * ATTRS_10 has 42 entries, and its entries ascend numerically. Its first seven entries are the
     * only ones below 2130968814.
     */
    public static final int[] ATTRS_10 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968814, 2130968815, 2130968819, 2130968820, 2130968823, 2130968824, 2130968825, 2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968838, 2130968839, 2130968840, 2130968842, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130969139, 2130969315, 2130969347, 2130969353, 2130969936, 2130969978, 2130969989, 2130970036, 2130970249, 2130970264};
    public static final int[] ATTRS_11 = {2130968813, 2130968834, 2130968835, 2130968836, 2130969975, 2130970070, 2130970072};
    public static final int[] ATTRS_12 = {2130969368, 2130969371, 2130969373, 2130969375, 2130969376};
    public static final int[] ATTRS_13 = {2130968859, 2130968862};
    public static final int[] ATTRS_14 = {2130968860, 2130969592, 2130969976};
    /**
     * ATTRS_15 has 33 entries. Its constants cover 0 to 32, and index 32 reads 2130970318.
     */
    public static final int[] ATTRS_15 = {2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130969007, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969186, 2130969283, 2130969638, 2130969943, 2130969945, 2130970120, 2130970131, 2130970133, 2130970301, 2130970303, 2130970304, 2130970311, 2130970312, 2130970315, 2130970318};
    public static final int[] ATTRS_16 = {2130969447, 2130969448};
    public static final int[] ATTRS_17 = {2130968674, 2130969809, 2130969816};
    public static final int[] ATTRS_18 = {2130968874, 2130969120, 2130969176, 2130969177, 2130969315, 2130970036, 2130970051};
    public static final int[] ATTRS_19 = {2130968711, 2130968712};
    public static final int[] ATTRS_20 = {16842766, 2130968674, 2130968675, 2130968730, 2130969120, 2130969139, 2130969195, 2130969200, 2130969315, 2130969333, 2130969636, 2130969902, 2130969936, 2130969978, 2130969989, 2130970036, 2130970376};
    /**
     * ATTRS_21 repeats ATTRS_19[0] as its only entry. Changing the id in one array does not change
     * it in the other.
     */
    public static final int[] ATTRS_21 = {2130968711};
    public static final int[] ATTRS_22 = {2130968674, 2130969553, 2130969555, 2130969556, 2130969557};
    public static final int[] ATTRS_23 = {2130969328, 2130969527};
    public static final int[] ATTRS_24 = {16843017, 16843264, 2130969285};
    public static final int[] ATTRS_25 = {2130969553, 2130969555, 2130969556, 2130969557, 2130969809, 2130969811, 2130969812, 2130969814, 2130969816};
    public static final int[] ATTRS_26 = {2130969367, 2130969374, 2130970348, 2130970350, 2130970351};
    public static final int[] ATTRS_27 = {2130968974, 2130968975, 2130968990, 2130969372, 2130969376};
    public static final int[] ATTRS_28 = {2130968667, 2130968668, 2130968669, 2130968670, 2130968674};
    public static final int[] ATTRS_29 = {2130969561, 2130969562, 2130969563, 2130969564, 2130969565, 2130969566};
    public static final int[] ATTRS_30 = {16843296, 16843916, 2130969110, 2130970065, 2130970066, 2130970067, 2130970068};
    /**
     * ATTRS_31 has 24 entries, covered by ATTRS_31_INDEX_0 through ATTRS_31_INDEX_23. Positions 2
     * to 5 hold the consecutive ids 16843191 to 16843194, which ATTRS_35 also holds at 0 to 3.
     */
    public static final int[] ATTRS_31 = {16842964, 16843014, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968674, 2130968675, 2130969018, 2130969120, 2130969346, 2130969348, 2130969350, 2130969351, 2130969354, 2130969355, 2130969803, 2130969936, 2130969978, 2130969989, 2130970122, 2130970123, 2130970317};
    public static final int[] ATTRS_32 = {16842766, 16843027, 2130968773, 2130969380, 2130969978, 2130969989};
    public static final int[] ATTRS_33 = {16842766, 16843027, 2130968812, 2130969380, 2130969975, 2130969978, 2130969989, 2130970072};
    public static final int[] ATTRS_34 = {16843277, 2130968674, 2130969047, 2130969048, 2130969049, 2130969050, 2130969790, 2130969915, 2130970427, 2130970428, 2130970429};
    public static final int[] ATTRS_35 = {16843191, 16843192, 16843193, 16843194, 2130969389, 2130969403, 2130969404, 2130969411, 2130969412, 2130969417};
    public static final int[] ATTRS_36 = {16843237, 2130968788, 2130968814, 2130968816, 2130968817, 2130968818, 2130968819, 2130969936, 2130969978, 2130969989, 2130970112, 2130970122, 2130970123};
    public static final int[] ATTRS_37 = {16843015, 2130968765, 2130968767, 2130968769, 2130968770, 2130968776, 2130968804, 2130968821, 2130969142, 2130969149, 2130970378};
    public static final int[] ATTRS_38 = {2130970113, 2130970114};
    public static final int[] ATTRS_39 = {2130969073, 2130969078, 2130969079, 2130969081, 2130969434};
    public static final int[] ATTRS_40 = {2130968776, 2130970378};
    /**
     * ATTRS_41 has two entries, so the only valid positions are 0 and 1.
     */
    public static final int[] ATTRS_41 = {2130969978, 2130969989};
    public static final int[] ATTRS_42 = {2130969045, 2130970121};
    public static final int[] ATTRS_43 = {2130970274, 2130970275, 2130970276, 2130970277, 2130970337, 2130970338, 2130970339};
    public static final int[] ATTRS_44 = {16843958, 16844144, 16844159, 2130969281, 2130969526};
    public static final int[] ATTRS_45 = {16842804, 16844159, 2130969526};
    public static final int[] ATTRS_46 = {2130968674, 2130968861, 2130969423};
    public static final int[] ATTRS_47 = {2130969547, 2130969549, 2130969783, 2130970132, 2130970302};
    public static final int[] ATTRS_48 = {16843093, 16843097, 16843173, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969161, 2130969175, 2130969554, 2130969978};
    /**
     * ATTRS_49 has 24 entries, matching its 24 index constants one for one.
     */
    public static final int[] ATTRS_49 = {2130968614, 2130968674, 2130969120, 2130969329, 2130969330, 2130969349, 2130969387, 2130969388, 2130969390, 2130969393, 2130969395, 2130969396, 2130969400, 2130969401, 2130969402, 2130969414, 2130969415, 2130969416, 2130969417, 2130969427, 2130969428, 2130969431, 2130969671, 2130969673};
    public static final int[] ATTRS_50 = {2130968873, 2130968999, 2130969153, 2130969160, 2130969162, 2130969163, 2130969307, 2130969308, 2130969398, 2130969410, 2130969675, 2130969809, 2130969814, 2130969816, 2130969946, 2130969978, 2130969989, 2130970129};
    public static final int[] ATTRS_51 = {16842931, 16842964, 16842973, 16843039, 2130968733, 2130969078, 2130969079, 2130969108, 2130969120, 2130969136, 2130969307, 2130969388, 2130969391, 2130969394, 2130969395, 2130969396, 2130969397, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969413, 2130969415, 2130969417, 2130969418, 2130969673, 2130969978, 2130969989, 2130970105, 2130970125, 2130970126, 2130970127, 2130970128, 2130970326};
    public static final int[] ATTRS_52 = {2130969592};
    public static final int[] ATTRS_53 = {2130969680, 2130970383};
    public static final int[] ATTRS_54 = {2130969381};
    public static final int[] ATTRS_55 = {2130968719};
    public static final int[] ATTRS_56 = {16842804, 16843039, 16843087, 16843088, 2130968674, 2130969052, 2130969054, 2130969120, 2130969284, 2130969316, 2130969522, 2130969523, 2130969783, 2130970122, 2130970123, 2130970246, 2130970300};
    public static final int[] ATTRS_57 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968641, 2130968642, 2130968656, 2130968664, 2130968674, 2130968863, 2130968965, 2130969053, 2130969292, 2130969307, 2130969316, 2130969356, 2130969439, 2130969911, 2130969912, 2130969962, 2130969963, 2130969964, 2130970130, 2130970142, 2130970377, 2130970401};
    public static final int[] ATTRS_58 = {2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023};
    public static final int[] ATTRS_59 = {2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969978, 2130969989, 2130970122, 2130970123};
    public static final int[] ATTRS_60 = {16843039, 16843040, 16843840, 2130968674, 2130968713, 2130969012, 2130969978, 2130969989};
    /**
     * ATTRS_61 has 41 entries, and its ids ascend. Its constants run from position 0 up to 40, the
     * last entry, 2130970351.
     */
    public static final int[] ATTRS_61 = {16842766, 16842788, 16842948, 16843078, 16843486, 16843487, 2130968805, 2130969305, 2130969306, 2130969426, 2130969429, 2130969681, 2130970271, 2130970272, 2130970273, 2130970278, 2130970279, 2130970280, 2130970284, 2130970285, 2130970286, 2130970287, 2130970288, 2130970292, 2130970293, 2130970294, 2130970295, 2130970332, 2130970333, 2130970334, 2130970336, 2130970340, 2130970341, 2130970342, 2130970343, 2130970344, 2130970345, 2130970346, 2130970347, 2130970349, 2130970351};
    public static final int[] ATTRS_62 = {2130970077, 2130970078, 2130970079};
    public static final int[] ATTRS_63 = {16843039, 2130968612, 2130968644, 2130968671, 2130968674, 2130968675, 2130969120, 2130969632, 2130969978, 2130969989};
    public static final int[] ATTRS_64 = {2130970416};
    public static final int[] ATTRS_65 = {2130970378};
    public static final int[] ATTRS_66 = {16842754, 16842994, 16843087};
    /**
     * ATTRS_67 has 27 entries, and index 26 reads the last one, 2130970183.
     */
    public static final int[] ATTRS_67 = {2130970155, 2130970156, 2130970157, 2130970158, 2130970159, 2130970160, 2130970161, 2130970162, 2130970163, 2130970164, 2130970165, 2130970166, 2130970167, 2130970168, 2130970169, 2130970170, 2130970171, 2130970172, 2130970173, 2130970174, 2130970175, 2130970176, 2130970178, 2130970179, 2130970181, 2130970182, 2130970183};
    public static final int[] ATTRS_68 = {2130970254};
    /**
     * ATTRS_69 has 75 entries. Index 74 reads the last one, 2130970141, which closes a run from
     * 2130970139 at position 72.
     */
    public static final int[] ATTRS_69 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969032, 2130969033, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969150, 2130969151, 2130969159, 2130969310, 2130969311, 2130969312, 2130969313, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969820, 2130969821, 2130969822, 2130969823, 2130969824, 2130969836, 2130969837, 2130969838, 2130969898, 2130969899, 2130969900, 2130969978, 2130969989, 2130970098, 2130970099, 2130970100, 2130970101, 2130970102, 2130970103, 2130970104, 2130970139, 2130970140, 2130970141};
    public static final int[] ATTRS_70 = {16842804, 2130969137, 2130969138};
    /**
     * ATTRS_71 has nine entries, covered by ATTRS_71_INDEX_0 through ATTRS_71_INDEX_8. Position 7
     * reads 2130968674, an id shared with many other sets.
     */
    public static final int[] ATTRS_71 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968674, 2130970035};
}
