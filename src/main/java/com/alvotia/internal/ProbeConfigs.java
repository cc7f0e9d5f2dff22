package com.alvotia.internal;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.o;

/**
 * Builds the probe table from strings resolved at class load. Fields declared below the static
 * block are still assigned inside it, so every list exists before buildProbes can run.
 */
public final class ProbeConfigs {
    public static final String primaryKey;
    public static final List<String> primaryProbes;
    public static final String secondLabel;
    public static final List<String> quaternaryProbes;
    public static final List<String> secondaryProbes;

    static {
        primaryKey = ((String)LazyStrings.probePrimaryKey.getValue());
        secondaryKey = ((String)LazyStrings.probeSecondaryKey.getValue());
        // The primary, tertiary, quinary and septenary lists share the same two leading labels and
        // differ only in their third item.
        String[] array = new String[3];
        array[0] = ((String)LazyStrings.probeFirstLabel.getValue());
        array[1] = ((String)LazyStrings.probeSecondLabel.getValue());
        array[2] = ((String)LazyStrings.probePrimaryItem.getValue());
        primaryProbes  = o.n(array);
        secondaryProbes = o.m(((String)LazyStrings.probeSecondaryItem.getValue()));
        tertiaryKey = ((String)LazyStrings.probeTertiaryKey.getValue());
        quaternaryKey = ((String)LazyStrings.probeQuaternaryKey.getValue());
        array = new String[3];
        array[0] = ((String)LazyStrings.probeFirstLabel.getValue());
        array[1] = ((String)LazyStrings.probeSecondLabel.getValue());
        array[2] = ((String)LazyStrings.probeTertiaryItem.getValue());
        tertiaryProbes = o.n(array);
        quaternaryProbes = o.m(((String)LazyStrings.probeQuaternaryItem.getValue()));
        // primaryPair holds exactly two items, unlike the three-item probe lists.
        array = new String[2];
        array[0] = ((String)LazyStrings.probePairFirst.getValue());
        array[1] = ((String)LazyStrings.probePairSecond.getValue());
        primaryPair = o.n(array);
        quinaryKey = ((String)LazyStrings.probeQuinaryKey.getValue());
        array = new String[3];
        array[0] = ((String)LazyStrings.probeFirstLabel.getValue());
        array[1] = ((String)LazyStrings.probeSecondLabel.getValue());
        array[2] = ((String)LazyStrings.probeQuinaryItem.getValue());
        quinaryProbes = o.n(array);
        senaryProbes = o.m(((String)LazyStrings.probeSenaryItem.getValue()));
        array = new String[3];
        array[0] = ((String)LazyStrings.probeFirstLabel.getValue());
        array[1] = ((String)LazyStrings.probeSecondLabel.getValue());
        array[2] = ((String)LazyStrings.probeSeptenaryItem.getValue());
        septenaryProbes = o.n(array);
        octonaryProbes = o.m(((String)LazyStrings.probeOctonaryItem.getValue()));
        firstLabel = ((String)LazyStrings.probeFirstLabel.getValue());
        secondLabel = ((String)LazyStrings.probeSecondLabel.getValue());
        firstPidKey = ((String)LazyStrings.probeFirstPidKey.getValue());
        secondPidKey = ((String)LazyStrings.probeSecondPidKey.getValue());
        firstPidFormat = ((String)LazyStrings.probeFirstPidFormat.getValue());
        secondPidFormat = ((String)LazyStrings.probeSecondPidFormat.getValue());
    }

    public static final List<String> tertiaryProbes;
    public static final List<String> octonaryProbes;
    public static final String quinaryKey;
    public static final String tertiaryKey;
    public static final String firstLabel;
    public static final List<String> quinaryProbes;
    public static final List<String> primaryPair;
    public static final String firstPidFormat;
    public static final String firstPidKey;
    public static final String quaternaryKey;
    public static final List<String> septenaryProbes;
    public static final String secondPidFormat;
    public static final List<String> senaryProbes;
    public static final String secondPidKey;
    public static final String secondaryKey;

    /**
     * Returns five entries in fixed order. The first and third leave the fourth list out (null),
     * and the others pass a fourth list.
     */
    public static List
    buildProbes() {
        // Lists are shared between entries: the second entry reuses primaryProbes and the fourth
        // reuses quaternaryProbes, so changing one list affects every entry that holds it. The
        // fifth entry embeds the current process id through both format strings, each formatting a
        // one-element argument array; with pid 4321, both receive 4321. That is why the table is
        // rebuilt on every call instead of being cached.
        return o.o(new SnapshotEntry[]{new SnapshotEntry(primaryKey, primaryPair, primaryProbes, null),
                                   new SnapshotEntry(secondaryKey, primaryProbes, tertiaryProbes, secondaryProbes),
                                   new SnapshotEntry(tertiaryKey, quaternaryProbes, quinaryProbes, null),
                                   new SnapshotEntry(quaternaryKey, quaternaryProbes, septenaryProbes, senaryProbes),
                                   new SnapshotEntry(quinaryKey, o.n(new String[]{secondPidKey,
                                                                                  firstPidKey,
                                                                                  String.format(firstPidFormat,
                                                                                                Arrays.copyOf(new Object[]{android.os.Process.myPid()},
                                                                                                              1))}),
                                                     o.n(new String[]{firstLabel,
                                                                      secondLabel,
                                                                      String.format(secondPidFormat,
                                                                                    Arrays.copyOf(new Object[]{android.os.Process.myPid()},
                                                                                                  1))}),
                                                     octonaryProbes)});
    }
}
