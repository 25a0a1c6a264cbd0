package model;

/**
 * One video file on the device: where it is, its title, its size as shown, and its folder; plus
 * the list screens' selection state.
 */
public class VideoItem {
    private String path;
    private String title;
    /**
     * Display text, not a byte count, so it cannot be used to sort or compare sizes by number.
     */
    private String size;
    private String folderName;
    /**
     * Both flags start false on each new item. VideoLoader builds fresh items, so a reload clears
     * them.
     */
    private boolean selected;
    private boolean longClicked;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Writes the title field: getTitle returns what is set here.
     */
    public void setFileName(String title) {
        this.title = title;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isLongClicked() {
        return longClicked;
    }

    public void setLongClicked(boolean longClicked) {
        this.longClicked = longClicked;
    }
}
