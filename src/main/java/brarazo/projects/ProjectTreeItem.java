package brarazo.projects;

/**
 * The tree items of brarazo.projects: the path an item stands for, the pane it shows and the
 * control that takes the focus when it does.
 */
public interface ProjectTreeItem {
    Object getPath();

    /**
     * Implementations decide what the three arguments may be, since the interface types them only
     * as Object.
     */
    Object getPane(Object panes, Object builds, Object prefs);

    Object focus(Object pane);
}
