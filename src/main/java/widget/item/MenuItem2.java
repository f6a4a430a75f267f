/*
 * Declares a titled menu entry exposing pin state, icon and text labels, with setters for title,
 * subtitle, hint, and an icon given by Uri or resource id.
 */
package widget.item;

import android.net.Uri;

import model.Titled;

import ui.IconImage;
import ui.TextLabel;

public interface MenuItem2 extends Titled {
    boolean isPinned();

    IconImage getIcon();

    TextLabel getName();

    Object setTitle(CharSequence title);

    Object setIconUri(Uri uri);

    Object setSubtitle(String subtitle);

    Object setHint(String hint);

    TextLabel getLabel();

    Object setIconRes(int iconRes);
}
