/*
 * Drives fileBrowserListActivity over a small external storage tree and checks the listed entries
 * after each sort button and each row click. The root holds a folder with one file, two GPX files
 * with set modification times, and a dot file that none of the expected lists contains.
 */
package com.obmelix.audiblewaypoints;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {

    /** Folders first, by name or by date; into a folder, back through "../" and the root entry. */
    @Test
    public void browsesStorage() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File folder = new File(root, "routes");
        folder.mkdirs();
        new File(folder, "inner.gpx").createNewFile();
        File newer = new File(root, "a.gpx");
        File older = new File(root, "B.gpx");
        newer.createNewFile();
        older.createNewFile();
        new File(root, ".hidden.gpx").createNewFile();
        // a.gpx gets the later time, so sorting by date puts B.gpx first, oldest first; sorting by
        // name puts a.gpx first although 'B' sorts before 'a' in plain character order, so the
        // expected name order ignores case.
        newer.setLastModified(2000000000000L);
        older.setLastModified(1000000000000L);

        fileBrowserListActivity browser = Robolectric.buildActivity(fileBrowserListActivity.class).setup().get();
        ListView list = browser.getListView();
        assertArrayEquals(new String[]{"routes/", "a.gpx", "B.gpx"}, AppTestSupport.entries(list));
        browser.findViewById(R.id.button_lastDateModified).performClick();
        assertArrayEquals(new String[]{"routes/", "B.gpx", "a.gpx"}, AppTestSupport.entries(list));
        browser.findViewById(R.id.button_alphabetically).performClick();
        assertArrayEquals(new String[]{"routes/", "a.gpx", "B.gpx"}, AppTestSupport.entries(list));

        // Row 0 is the folder; inside it the list shows the root's path, "../" and the folder's
        // file, and the path label names the folder.
        shadowOf(list).performItemClick(0);
        assertEquals("Location: " + folder.getPath(), ((TextView) browser.findViewById(R.id.path)).getText().toString());
        assertArrayEquals(new String[]{root.getPath(), "../", "inner.gpx"}, AppTestSupport.entries(list));
        // Row 1, "../", leads back to the root listing.
        shadowOf(list).performItemClick(1);
        assertArrayEquals(new String[]{"routes/", "a.gpx", "B.gpx"}, AppTestSupport.entries(list));
        // Row 0 enters the folder again, where row 0 is the root entry; clicking it also returns
        // to the root listing.
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(0);
        assertEquals("Location: " + root.getPath(), ((TextView) browser.findViewById(R.id.path)).getText().toString());
        assertArrayEquals(new String[]{"routes/", "a.gpx", "B.gpx"}, AppTestSupport.entries(list));
    }
}
