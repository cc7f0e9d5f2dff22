/*
 * Disconnects the owning ReviewServiceConnection from its service, working only through that
 * class's static accessors.
 */
package com.google.android.play.core.review.internal;

public final class UnbindServiceTask extends ReviewTaskRunnable {
    public final ReviewServiceConnection owner;

    public UnbindServiceTask(ReviewServiceConnection reviewServiceConnection) {
        this.owner = reviewServiceConnection;
    }

    @Override
    public final void execute() {
        ReviewServiceConnection reviewServiceConnection = this.owner;
        // Nothing is unbound or reset when getService returns null.
        if (ReviewServiceConnection.getService(reviewServiceConnection) != null) {
            ReviewServiceConnection.getLogger(reviewServiceConnection).log("Unbind from service.");
            // The connection is unbound before resetState, setService(null) and clearPending run.
            ReviewServiceConnection.getContext(reviewServiceConnection).unbindService(ReviewServiceConnection.getServiceConnection(reviewServiceConnection));
            ReviewServiceConnection.resetState(reviewServiceConnection);
            ReviewServiceConnection.setService(reviewServiceConnection, null);
            ReviewServiceConnection.clearPending(reviewServiceConnection);
        }
        // Runs whether or not a service was bound.
        ReviewServiceConnection.notifyCompletion(reviewServiceConnection);
    }
}
