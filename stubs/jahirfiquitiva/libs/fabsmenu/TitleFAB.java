/* Stand-in for FABsMenu (jahirfiquitiva:FABsMenu), which no registry serves: a floating action button menu that expands and collapses its title buttons. */
package jahirfiquitiva.libs.fabsmenu;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** A floating action button of the menu, with a title shown beside it. */
public class TitleFAB extends FloatingActionButton {
    private CharSequence title;

    public TitleFAB(Context context) {
        super(context);
    }

    public TitleFAB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleFAB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }
}
