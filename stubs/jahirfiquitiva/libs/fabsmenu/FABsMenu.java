/* Stand-in for FABsMenu (jahirfiquitiva:FABsMenu), which no registry serves: a floating action button menu that expands and collapses its title buttons. */
package jahirfiquitiva.libs.fabsmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The menu button: expanded or collapsed; attached to a list, it hides while the list scrolls
 * down and shows again when it scrolls up.
 */
public class FABsMenu extends LinearLayout {
    private boolean expanded;

    public FABsMenu(Context context) {
        this(context, null);
    }

    public FABsMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FABsMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setOnClickListener(v -> toggle());
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
        showButtons(VISIBLE);
    }

    public void collapse() {
        expanded = false;
        showButtons(GONE);
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    /** The title buttons beside the menu (its siblings) show only while it is expanded. */
    private void showButtons(int visibility) {
        if (!(getParent() instanceof ViewGroup)) return;
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof TitleFAB) parent.getChildAt(i).setVisibility(visibility);
        }
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0) {
                    collapse();
                    setVisibility(GONE);
                } else if (dy < 0) {
                    setVisibility(VISIBLE);
                }
            }
        });
    }
}
