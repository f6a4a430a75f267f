/*
 * Base for wizard pages; the wizard calls isValid before moving past each one.
 */
package trip.planner.ui;

import androidx.fragment.app.Fragment;

public abstract class WizardStepFragment extends Fragment
{
    public abstract boolean isValid();
}
