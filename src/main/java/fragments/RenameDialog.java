/*
 * Shows a single-line box prefilled with the video's title, and on confirm renames the file within
 * its own folder, updates the VideoItem and refreshes the adapter. adapter and video are set only
 * by newInstance, so the dialog has to be created through it.
 */
package fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.io.File;

import app.folder.ui.VideoAdapter;
import model.VideoItem;

/**
 * Asks a video's new name, then renames its file in place, keeping the extension, and shows the
 * new name in the list.
 */
public class RenameDialog extends DialogFragment {
    private VideoAdapter adapter;
    private VideoItem video;

    public static RenameDialog newInstance(Context context, VideoAdapter adapter, VideoItem video) {
        RenameDialog dialog = new RenameDialog();
        dialog.adapter = adapter;
        dialog.video = video;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText nameField = new EditText(getActivity());
        nameField.setText(video.getTitle());
        nameField.setSingleLine(true);
        return new AlertDialog.Builder(getActivity())
                .setTitle("Rename")
                .setView(nameField)
                .setPositiveButton("Rename", (d, w) -> rename(nameField.getText().toString().trim()))
                .setNegativeButton("Cancel", null)
                .create();
    }

    private void rename(String newName) {
        File file = new File(video.getPath());
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The old extension is reattached as it was, so "clip.MP4" renamed to "trip" becomes
        // "trip.MP4", while a name with no dot gets no extension.
        File renamed = new File(file.getParentFile(), newName + (dot < 0 ? "" : name.substring(dot)));
        // The checks short-circuit in order, so the file is renamed only when the trimmed name is
        // non-empty and nothing already has the target name. A failed renameTo also ends here with
        // the toast.
        if (newName.isEmpty() || renamed.exists() || !file.renameTo(renamed)) {
            Toast.makeText(getActivity(), "Could not rename the video", Toast.LENGTH_SHORT).show();
            return;
        }
        // The path and title change only after the rename succeeded, and the title is the bare new
        // name without its extension.
        video.setPath(renamed.getAbsolutePath());
        video.setFileName(newName);
        // Hands the adapter its own list back, since the item in it was changed in place above.
        adapter.setVideos(adapter.getVideos());
    }
}
