package brarazo.projects;

/**
 * The tree items of brarazo.projects: the path an item stands for, the pane it shows and the
 * control that takes the focus when it does.
 */
public interface ProjectTreeItem {
    Object getPath();

    Object getPane(Object arg0, Object arg1, Object arg2);

    Object focus(Object arg0);
}
