/*
 * Stands in for androidx.recyclerview.widget.DefaultItemAnimator (recyclerview, an AAR no registry
 * serves): shows added items at once, without an animation of its own.
 */
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        holder.itemView.setAlpha(1f);
        dispatchAddFinished(holder);
        return false;
    }

    public final void dispatchAddFinished(RecyclerView.ViewHolder item) {
        onAddFinished(item);
    }

    public void onAddFinished(RecyclerView.ViewHolder item) {
    }

    @Override
    public void runPendingAnimations() {
    }

    @Override
    public void endAnimations() {
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return false;
    }
}
