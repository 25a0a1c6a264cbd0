/* Stand-in for material-dialogs' DialogAction (its served build needs the pre-AndroidX support library). */
package dialogs;

public enum DialogAction {
    POSITIVE, NEGATIVE
}
