/*
 * Holds one tool's id, name, count and icon. The second constructor fetches the icon from
 * ImageAssets, so loadAll must have run first.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class ToolItem
{
    public int id;
    public int count;
    public String name;
    public Image icon;

    public ToolItem()
    {
    }

    public ToolItem(int id, int iconIndex, String name, int count)
    {
        this.id = id;
        this.name = name;
        // An icon index of 3 or more falls back to tool image 0.
        this.icon = ImageAssets.getToolImage(iconIndex);
        this.count = count;
    }
}
