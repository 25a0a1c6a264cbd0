/*
 * Stores a string list in the private preferences file "myArrPref" as a key_size count plus one
 * key_i entry per index.
 */
package com.cyvalia.videodownloder.allvideo.Reals;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class FavoritesStore {

    public static ArrayList<String> loadList(String key, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("myArrPref", Context.MODE_PRIVATE);
        // An unknown key gives size 0, so the result is an empty list.
        int size = sharedPreferences.getInt(key + "_size", 0);
        ArrayList<String> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(sharedPreferences.getString(key + "_" + i, null));
        }
        return list;
    }

    public static void saveList(String key, ArrayList<String> list, Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences("myArrPref", Context.MODE_PRIVATE).edit();
        // Entries past a shrunken size stay stored but are never read back, and apply writes
        // asynchronously.
        edit.putInt(key + "_size", list.size());
        for (int i = 0; i < list.size(); i++) {
            edit.putString(key + "_" + i, list.get(i));
        }
        edit.apply();
    }
}
