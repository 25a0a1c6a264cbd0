/*
 * Lists device videos whose titles contain the typed text. Each edit of the search field reruns a
 * scan over the shared appData.videos list. The adapter's list is then replaced with the hits, so
 * the results follow the current text.
 */
package com.cyvalia.videodownloder.allvideo;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.videodownloder.allvideo.customizeUI.AVP_WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Locale;

import app.folder.ui.VideoAdapter;
import model.VideoItem;

/**
 * Searches every video on the device by title as the user types, and lists the hits.
 */
public class AVP_SearchActivity extends BaseVideoActivity {
    private VideoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avp_activity_search);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new AVP_WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new VideoAdapter(this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        EditText searchField = findViewById(R.id.etSearch);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every change, deletions included, so clearing the field empties the
                // list.
                search(s.toString());
            }
        });
    }

    private void search(String query) {
        ArrayList<VideoItem> hits = new ArrayList<>();
        // The query is trimmed and lower-cased with Locale.ROOT, so case is ignored the same way
        // in any device language. For example, "  Cat " becomes "cat" and matches a title "My CAT
        // clip".
        String wanted = query.trim().toLowerCase(Locale.ROOT);
        // A blank query yields no hits rather than every video, and videos with no title are
        // skipped in the scan.
        if (!wanted.isEmpty()) {
            for (VideoItem video : appData.videos) {
                if (video.getTitle() != null && video.getTitle().toLowerCase(Locale.ROOT).contains(wanted)) {
                    hits.add(video);
                }
            }
        }
        adapter.setVideos(hits);
    }
}
