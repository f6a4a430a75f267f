/*
 * Handles how the walkthrough sequence ends. A cancel asks whether to quit: yes marks the
 * walkthrough finished, no restarts the sequence from the cancelled target, which is found by its
 * id. A completed sequence is marked finished and followed by confetti.
 */
package com.dramevio.travelace.activities;

import app.util.AlertHelper;

import app.util.GroupUtils;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import java.util.List;

class WalkthroughExitListener implements TapTargetSequence.Listener {

    final WalkthroughStarter starter;
    final List targets;

    WalkthroughExitListener(WalkthroughStarter starter, List targets) {
        this.starter = starter;
        this.targets = targets;
    }

    @Override
    public void onSequenceCanceled(TapTarget lastTarget) {
        AlertHelper.showYesNoDialog(starter.activity, "Cancel Walk-through?",
                "Are you sure you want to cancel this walk-through?<br><br>" +
                        "<small><i>" +
                        "&bull; To proceed to the next advice you shall tap on the center of the circle, not outside the circle<br><br>" +
                        "&bull; You can always restart this tutorial from the navigation drawer on the left" +
                        "</i></small>",
                (dialog, which) -> NewTripActivity.cancelWalkthrough(WalkthroughExitListener.this.starter.activity), (dialog, which) -> {

                    // resume the sequence from the target that was cancelled
                    for (int i = 0; i < targets.size(); i++) {
                        // Targets are matched by the ids 1 to 7 set in WalkthroughStarter; if none
                        // matches, nothing resumes.
                        if (((TapTarget) targets.get(i)).id() == lastTarget.id()) {
                            List targetsSublist = targets.subList(i, targets.size());

                            // This same listener is attached to the resumed sequence, so another
                            // cancel prompts again with the full list to search.
                            new TapTargetSequence(starter.activity).targets(targetsSublist).listener(WalkthroughExitListener.this).start();

                            break;

                        }
                    }
                });
    }

    @Override
    public void onSequenceStep(TapTarget target, boolean targetClicked) {

    }

    @Override
    public void onSequenceFinish() {
        NewTripActivity.cancelWalkthrough(starter.activity);
        GroupUtils.sprayKonfetti(starter.activity);
    }

}
