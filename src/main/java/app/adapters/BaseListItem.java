/*
 * Common base for list rows, holding the view type each row passes in.
 */
package app.adapters;

public abstract class BaseListItem {
    public int viewType;

    public BaseListItem(int viewType) {
        this.viewType = viewType;
    }
}
