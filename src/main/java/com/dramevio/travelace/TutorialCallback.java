/*
 * Listens to the main screen's tap-target walk-through. Passing certain steps drives the UI by
 * opening and closing the drawer or starting a new trip. Finishing tells the activity the tutorial
 * is over. Cancelling asks for confirmation and then either ends the tutorial or restarts the
 * sequence from the cancelled step, using this same listener.
 */
package com.dramevio.travelace;

import app.util.AlertHelper;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import java.util.List;

class TutorialCallback implements TapTargetSequence.Listener
{
	final TutorialRunnable tutorial;
	/**
	 * The full list of targets in display order, searched by id to find where to resume.
	 */
	final List steps;

	TutorialCallback(TutorialRunnable tutorial, List steps)
	{
		this.tutorial = tutorial;
		this.steps = steps;
	}

	@Override
	public void onSequenceCanceled(TapTarget target) {
		AlertHelper.showYesNoDialog(tutorial.mainActivity,
			"Cancel Walk-through?",
			"Are you sure you want to cancel this walk-through?" +
				"<br><br>" +
				"<small><i>" +
				"&bull; To proceed to the next advice you shall tap on the center" +
							" of the circle, not outside the circle" +
				"<br><br>" +
				"&bull; You can always restart this tutorial from the navigation drawer on the left" +
				"</i></small>",
			(dialog, which) -> MainActivity.onTutorialFinishedFor(tutorial.mainActivity),
			(dialog, which) -> {
				// If no step has the cancelled target's id, the loop ends and the walk-through
				// stays stopped without telling the activity.
				int currentTargetId = target.id();
				for (int i = 0; i < steps.size(); i++) {
					if (((TapTarget)steps.get(i)).id() == currentTargetId) {
						// Restart the walk-through from the step that was cancelled
						List remainingSteps = steps.subList(i, steps.size());
						// subList is a view over steps from the cancelled one to the end; a cancel
						// on id 4 at index 3 shows steps 4 to 7 again.
						new TapTargetSequence(tutorial.mainActivity)
							.targets(remainingSteps)
							.listener(TutorialCallback.this)
							.start();
						return;
					}
				}

			});
	}

	@Override
	public void onSequenceFinish() {
		MainActivity.onTutorialFinishedFor(tutorial.mainActivity);
	}

	@Override
	public void onSequenceStep(TapTarget target, boolean fromUser) {

		// Ids come from TutorialRunnable. Only 4, 5 and 7 have side effects, and fromUser is not
		// looked at.
		switch (target.id()) {

			case 4: {
				MainActivity.getDrawer(tutorial.mainActivity).openDrawer();
			} break;
			case 5: {
				MainActivity.getDrawer(tutorial.mainActivity).closeDrawer();
			} break;
			case 7: {
				tutorial.mainActivity.getMainPortalFragment().startNewTrip();
			} break;

		}

	}
}
