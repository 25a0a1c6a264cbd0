/* Stand-in for material-dialogs' DialogAction (its served build needs the pre-AndroidX support library). */
package com.afollestad.materialdialogs;

public enum DialogAction {
    /**
     * Has no NEUTRAL, which the library's enum has.
     */
    POSITIVE, NEGATIVE
}
