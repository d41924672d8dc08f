// Stand-in for LitePal (org.litepal, not served by any registry here): a small working replacement
// of the members this app calls, on Android's own SQLite. initialize() reads assets/litepal.xml
// (dbname, version, the mapped model classes) and opens the database lazily.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.DataSupport;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LitePalApplication {
    private static SQLiteOpenHelper helper;

    public static synchronized void initialize(Context context) {
        if (helper != null) {
            helper.close();
        }
        String name = "litepal";
        int version = 1;
        final List<String> classes = new ArrayList<String>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, "UTF-8");
            // Only dbname, version and mapping are read, and LitePal's cases setting is ignored,
            // so names keep their Java case.
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("dbname".equals(parser.getName())) {
                    name = parser.getAttributeValue(null, "value");
                } else if ("version".equals(parser.getName())) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                } else if ("mapping".equals(parser.getName())) {
                    classes.add(parser.getAttributeValue(null, "class"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("assets/litepal.xml cannot be read", e);
        }
        helper = new SQLiteOpenHelper(context, name.endsWith(".db") ? name : name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String model : classes) {
                    try {
                        db.execSQL(DataSupport.createTableSql(Class.forName(model)));
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }

            // On a version change this stub drops every mapped table and recreates it empty,
            // unlike LitePal, which alters the tables and keeps their rows.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                for (String model : classes) {
                    db.execSQL("DROP TABLE IF EXISTS " + model.substring(model.lastIndexOf('.') + 1));
                }
                onCreate(db);
            }
        };
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("LitePalApplication.initialize was not called");
        }
        return helper.getWritableDatabase();
    }
}
