/*
 * Stand-in for material-dialogs' MaterialDialog and its Builder (its served build needs the pre-AndroidX
 * support library): a title, a message and two buttons over the platform AlertDialog.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.Context;

public class CustomDialog {

    public interface SingleButtonCallback {
        void onClick(CustomDialog dialog, DialogAction which);
    }

    private final AlertDialog dialog;

    private CustomDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class DialogBuilder {
        private final AlertDialog.Builder builder;
        private String positiveText;
        private String negativeText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;

        public DialogBuilder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public DialogBuilder title(String title) {
            builder.setTitle(title);
            return this;
        }

        public DialogBuilder content(String content) {
            builder.setMessage(content);
            return this;
        }

        public DialogBuilder positiveText(String text) {
            positiveText = text;
            return this;
        }

        public DialogBuilder negativeText(String text) {
            negativeText = text;
            return this;
        }

        public DialogBuilder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public DialogBuilder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public CustomDialog show() {
            final CustomDialog[] shown = new CustomDialog[1];
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, (d, w) -> {
                    if (onPositive != null) onPositive.onClick(shown[0], DialogAction.POSITIVE);
                });
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, (d, w) -> {
                    if (onNegative != null) onNegative.onClick(shown[0], DialogAction.NEGATIVE);
                });
            }
            shown[0] = new CustomDialog(builder.show());
            return shown[0];
        }
    }
}
