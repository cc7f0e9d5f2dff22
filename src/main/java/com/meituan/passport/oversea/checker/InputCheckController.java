/*
 * Keeps a list of view and checker bindings, runs their checks and pushes each result list into
 * its view. addBinding hands out ids counting up from 0. validateAll runs every binding with that
 * checker's own check type and reports whether all of them passed. recheck reruns only the
 * bindings with one id, under a check type chosen by the caller.
 */
package com.meituan.passport.oversea.checker;

import com.meituan.passport.oversea.view.PassportInputCheckView;
import com.meituan.passport.oversea.view.PassportInputCheckViewItem.CheckIconType;
import com.sankuai.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class InputCheckController {
    public final ArrayList<CheckBinding> bindings = new ArrayList<>();
    public int nextId = 0;

    /**
     * Ids rise by one per call: the first call returns 0 and the third returns 2.
     */
    public final int addBinding(PassportInputCheckView view, InputChecker2 checker) {
        final int id = nextId;
        bindings.add(new CheckBinding(id, view, checker));
        nextId = id + 1;
        return id;
    }

    /**
     * The loop keeps going after a failure so every view still gets fresh results. Because &&
     * short-circuits, once result is false isAllCorrect is skipped, but collectResults and setData
     * still run for each binding.
     */
    public final boolean validateAll() {
        ArrayList<CheckBinding> bindings = this.bindings;
        if (CollectionUtils.isEmpty(bindings)) {
            return true;
        }

        boolean result = true;
        for (CheckBinding binding : bindings) {
            if (binding != null && binding.checker != null) {
                InputChecker2 checker = binding.checker;
                ArrayList<CheckItem> arrayList = checker.collectResults(checker.getCheckType());
                result = result && isAllCorrect(arrayList);

                if (binding.view != null) {
                    binding.view.setData(arrayList);
                }
            }
        }

        return result;
    }

    /**
     * A negative id returns at once, so the -1 id of a default-built binding never matches here.
     * Only the view of a matching binding is refreshed.
     */
    public final void recheck(int id, CheckTypeEnum checkType) {
        if (id < 0) {
            return;
        }
        ArrayList<CheckBinding> bindings = this.bindings;
        if (CollectionUtils.isEmpty(bindings)) {
            return;
        }

        boolean result = true;
        for (CheckBinding binding : bindings) {
            if (binding.id == id && binding.checker != null) {
                ArrayList<CheckItem> arrayList = binding.checker.collectResults(checkType);
                result = result && isAllCorrect(arrayList);

                if (binding.view != null) {
                    binding.view.setData(arrayList);
                }
            }
        }
    }

    /**
     * A list with no items counts as passing. Otherwise every item must be CORRECT, so NONE items,
     * used for empty and format messages, count as failures. For example, [CORRECT, WRONG] gives
     * false.
     */
    public static boolean isAllCorrect(List<CheckItem> checkItems) {
        if (CollectionUtils.isEmpty(checkItems)) {
            return true;
        }

        boolean result = true;
        for (CheckItem item : checkItems) {
            result = result && item.iconType == CheckIconType.CORRECT;
        }

        return result;
    }

}
