/*
 * Stand-in for cwac-provider's compatibility cursor (not served here): a FileProvider cursor that also
 * answers the _data and mime_type columns that older share targets ask for.
 */
package com.commonsware.cwac.provider;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.Arrays;

public class LegacyCompatCursorWrapper extends CursorWrapper {
    private static final String DATA = "_data";
    private static final String MIME_TYPE = "mime_type";
    private final int fakeData;
    private final int fakeMime;

    public LegacyCompatCursorWrapper(Cursor cursor) {
        super(cursor);
        fakeData = cursor.getColumnIndex(DATA) < 0 ? cursor.getColumnCount() : -1;
        fakeMime = cursor.getColumnIndex(MIME_TYPE) < 0 ? cursor.getColumnCount() + (fakeData < 0 ? 0 : 1) : -1;
    }

    @Override
    public int getColumnCount() {
        return super.getColumnCount() + (fakeData < 0 ? 0 : 1) + (fakeMime < 0 ? 0 : 1);
    }

    @Override
    public int getColumnIndex(String name) {
        if (DATA.equalsIgnoreCase(name) && fakeData >= 0) return fakeData;
        if (MIME_TYPE.equalsIgnoreCase(name) && fakeMime >= 0) return fakeMime;
        return super.getColumnIndex(name);
    }

    @Override
    public String getColumnName(int column) {
        if (column == fakeData) return DATA;
        if (column == fakeMime) return MIME_TYPE;
        return super.getColumnName(column);
    }

    @Override
    public String[] getColumnNames() {
        String[] names = Arrays.copyOf(super.getColumnNames(), getColumnCount());
        if (fakeData >= 0) names[fakeData] = DATA;
        if (fakeMime >= 0) names[fakeMime] = MIME_TYPE;
        return names;
    }

    @Override
    public String getString(int column) {
        // Here mime_type always reads null; the cwac-provider class answers that column with a
        // MIME type.
        if (column == fakeData || column == fakeMime) return null;
        return super.getString(column);
    }

    @Override
    public int getType(int column) {
        if (column == fakeData || column == fakeMime) return Cursor.FIELD_TYPE_NULL;
        return super.getType(column);
    }

    @Override
    public boolean isNull(int column) {
        if (column == fakeData || column == fakeMime) return true;
        return super.isNull(column);
    }
}
