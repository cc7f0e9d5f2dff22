package com.sankuai.meituan.arbiter.hook;

import java.util.Map;

/**
 * The arbiter hook's record of one activity start: its timed steps (begin and end keys ending in
 * "_b" and "_e"), its tags and what the start cost. The hook that makes the records and hands them
 * to the listeners is not in the tree.
 */
public abstract class StartActivityRecord {

    public abstract Map<String, Object> getTags();

    public abstract Map<String, Long> getSteps();

    public abstract long getCostMillis();

    public interface StartActivityRecordListener {
        void onStartActivityRecord(StartActivityRecord record);
    }
}
