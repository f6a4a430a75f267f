/*
 * Answers subtitle timing queries for a fixed list of CueEntry objects. The constructor stores
 * each cue's start and end side by side and keeps a sorted copy of every boundary.
 * indexOfNextEvent, getEventTime and getEventCount read that sorted copy. getCuesAt scans the cues
 * for those active at a given time and stacks the ones whose line is -Float.MAX_VALUE.
 */
package media.cue;

import subtitle.CueEvents;

import text.Cue;

import util.Assertions;
import util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class CueTimeline implements CueEvents {
    private final List cues;
    private final long[] startEndTimes;
    private final long[] sortedTimes;

    @Override // subtitle.CueEvents
    public int indexOfNextEvent(long currentTimeMs) {
        int index = Util.binarySearchCeil(this.sortedTimes, currentTimeMs, false, false);
        if (index < this.sortedTimes.length) {
            return index;
        } else {
            return -1;
        }
    }

    @Override // subtitle.CueEvents
    public List getCuesAt(long currentTimeMs) {
        ArrayList activeCues = new ArrayList();
        ArrayList bottomAnchoredCues = new ArrayList();

        for (int i = 0; i < this.cues.size(); i++) {
            // Start is inclusive and end is exclusive. A cue over [1000, 2000) is active at 1000
            // and at 1999 but not at 2000.
            if (this.startEndTimes[i * 2] <= currentTimeMs && currentTimeMs < this.startEndTimes[(i * 2) + 1]) {
                CueEntry cueEntry = (CueEntry) this.cues.get(i);
                Cue cue = cueEntry.cue;
                if (cue.line == -Float.MAX_VALUE) {
                    bottomAnchoredCues.add(cueEntry);
                } else {
                    activeCues.add(cue);
                }
            }
        }

        // Cues with line -Float.MAX_VALUE are ordered by start time and given lines -1, -2 and so
        // on in that order. For example, starts of 500 and 300 give the 300 cue line -1 and the
        // 500 cue line -2. These cues are added after all other active cues.
        Collections.sort(bottomAnchoredCues, (first, second) -> Long.compare(((CueEntry) first).startTime, ((CueEntry) second).startTime));
        for (int i = 0; i < bottomAnchoredCues.size(); i++) {
            Cue.Builder builder = ((CueEntry) bottomAnchoredCues.get(i)).cue.buildUpon();
            activeCues.add(builder.setLine(-1 - i, 1).build());
        }

        return activeCues;
    }

    @Override // subtitle.CueEvents
    public long getEventTime(int index) {
        Assertions.checkArgument(index >= 0);
        Assertions.checkArgument(index < this.sortedTimes.length);
        return this.sortedTimes[index];
    }

    @Override // subtitle.CueEvents
    public int getEventCount() {
        return this.sortedTimes.length;
    }

    public CueTimeline(List cues) {
        this.cues = Collections.unmodifiableList(new ArrayList(cues));
        this.startEndTimes = new long[cues.size() * 2];
        for (int cueIndex = 0; cueIndex < cues.size(); cueIndex++) {
            CueEntry cue = (CueEntry) cues.get(cueIndex);
            this.startEndTimes[cueIndex * 2] = cue.startTime;
            this.startEndTimes[(cueIndex * 2) + 1] = cue.endTime;
        }
        // Duplicate times are kept. Cues [0, 1000) and [1000, 2000) give sortedTimes {0, 1000,
        // 1000, 2000} and an event count of 4.
        this.sortedTimes = Arrays.copyOf(this.startEndTimes, this.startEndTimes.length);
        Arrays.sort(this.sortedTimes);
    }
}
