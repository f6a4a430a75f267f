/*
 * List entry with only an item type and no data of its own.
 */
package app.adapters;

public class SimpleItem extends BaseListItem {
    public SimpleItem(int itemType) {
        super(itemType);
    }

}
