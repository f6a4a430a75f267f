/*
 * Declares a list entry contract that joins checkable, labeled and identifiable behavior with the
 * layout resource and view factory a list needs to render it.
 */
package widget.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import model.Checkable;
import model.Identifiable;
import model.Labeled;

public interface ListItem extends Checkable, Labeled, Identifiable {
    @Override
    boolean isChecked();

    @Override
    Object applyState(boolean newState);
    @Override
    boolean isHidden();

    @Override
    boolean isEnabled();

    int getLayoutRes();

    View createView(Context context, ViewGroup rootViewGroup);
}
