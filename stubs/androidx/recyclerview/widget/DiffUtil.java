/*
 * Stands in for androidx.recyclerview.widget.DiffUtil (recyclerview, an AAR no registry serves):
 * the removals, insertions and changes that turn an old list into a new one, from the longest
 * run of items that are the same in both, handed to an adapter or a ListUpdateCallback.
 */
package androidx.recyclerview.widget;

import java.util.ArrayList;
import java.util.List;

public class DiffUtil {
    private DiffUtil() {
    }

    public abstract static class Callback {
        public abstract int getOldListSize();

        public abstract int getNewListSize();

        public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

        public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);

        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return null;
        }
    }

    public static DiffResult calculateDiff(Callback cb) {
        return calculateDiff(cb, true);
    }

    /**
     * This stub ignores detectMoves and never reports onMoved, unlike the public DiffUtil, which
     * reports moves when detectMoves is true; old [A, B] and new [B, A] give one match (old 1 with
     * new 0), so dispatch yields onInserted(2, 1) and then onRemoved(0, 1) rather than a move.
     */
    public static DiffResult calculateDiff(Callback cb, boolean detectMoves) {
        int oldSize = cb.getOldListSize();
        int newSize = cb.getNewListSize();
        int[][] lcs = new int[oldSize + 1][newSize + 1];
        for (int i = oldSize - 1; i >= 0; i--) {
            for (int j = newSize - 1; j >= 0; j--) {
                if (cb.areItemsTheSame(i, j)) {
                    lcs[i][j] = lcs[i + 1][j + 1] + 1;
                } else {
                    lcs[i][j] = Math.max(lcs[i + 1][j], lcs[i][j + 1]);
                }
            }
        }
        List<int[]> matches = new ArrayList<>();
        int i = 0;
        int j = 0;
        while (i < oldSize && j < newSize) {
            if (cb.areItemsTheSame(i, j) && lcs[i][j] == lcs[i + 1][j + 1] + 1) {
                matches.add(new int[] {i, j});
                i++;
                j++;
            } else if (lcs[i + 1][j] >= lcs[i][j + 1]) {
                i++;
            } else {
                j++;
            }
        }
        return new DiffResult(cb, matches, oldSize, newSize);
    }

    public static class DiffResult {
        private final Callback callback;
        private final List<int[]> matches;
        private final int oldSize;
        private final int newSize;

        DiffResult(Callback callback, List<int[]> matches, int oldSize, int newSize) {
            this.callback = callback;
            this.matches = matches;
            this.oldSize = oldSize;
            this.newSize = newSize;
        }

        public void dispatchUpdatesTo(final RecyclerView.Adapter adapter) {
            dispatchUpdatesTo(new ListUpdateCallback() {
                @Override
                public void onInserted(int position, int count) {
                    adapter.notifyItemRangeInserted(position, count);
                }

                @Override
                public void onRemoved(int position, int count) {
                    adapter.notifyItemRangeRemoved(position, count);
                }

                @Override
                public void onMoved(int fromPosition, int toPosition) {
                    adapter.notifyItemMoved(fromPosition, toPosition);
                }

                @Override
                public void onChanged(int position, int count, Object payload) {
                    adapter.notifyItemRangeChanged(position, count, payload);
                }
            });
        }

        public void dispatchUpdatesTo(ListUpdateCallback updateCallback) {
            // From the end backwards, so that each step's positions are those of the old list.
            int nextOld = oldSize;
            int nextNew = newSize;
            for (int k = matches.size(); k >= 0; k--) {
                int[] match = k > 0 ? matches.get(k - 1) : new int[] {-1, -1};
                int removed = nextOld - match[0] - 1;
                int inserted = nextNew - match[1] - 1;
                if (removed > 0) {
                    updateCallback.onRemoved(match[0] + 1, removed);
                }
                if (inserted > 0) {
                    updateCallback.onInserted(match[0] + 1, inserted);
                }
                if (match[0] >= 0 && !callback.areContentsTheSame(match[0], match[1])) {
                    updateCallback.onChanged(match[0], 1, callback.getChangePayload(match[0], match[1]));
                }
                nextOld = match[0];
                nextNew = match[1];
            }
        }
    }
}
