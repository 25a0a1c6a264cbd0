package com.cyvalia.videodownloder.allvideo.Reals;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class FavoritesStore {

    public static ArrayList<String> loadList(String key, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("myArrPref", 0);
        int size = sharedPreferences.getInt(key + "_size", 0);
        ArrayList<String> arrayList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            arrayList.add(sharedPreferences.getString(key + "_" + i, null));
        }
        return arrayList;
    }

    public static void saveList(String key, ArrayList<String> arrayList, Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences("myArrPref", 0).edit();
        edit.putInt(key + "_size", arrayList.size());
        for (int i = 0; i < arrayList.size(); i++) {
            edit.putString(key + "_" + i, arrayList.get(i));
        }
        edit.apply();
    }
}
