/* Stands in for the lucky wheel library's slice (rubikstudio.library), which the registry doesn't serve. */
package rubikstudio.library.model;

public class LuckyItem {
    public int icon;
    public int color;

    public LuckyItem(int icon, int color) {
        this.icon = icon;
        this.color = color;
    }
}
