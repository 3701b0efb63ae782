// Stand-in for the cloud file chooser that RouteActivity calls: it starts the system's document
// chooser for result, and its result gives a local copy of the picked file and the file's name.
package c.b.a.a;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class c_2 {

    /** The app's context, kept when the chooser starts, so that its result can read the picked content. */
    private static Context context;

    /** What the chooser hands back; FILE_CONTENT is a link to a local file holding the content. */
    public enum c_3 {
        FILE_CONTENT
    }

    /**
     * The chooser's result, read from the intent that came back. A content: link is copied into
     * the app's cache folder and named as its provider names it; a file: link is used as it is.
     */
    public static class b_2 {

        private final Uri link;
        private final String name;

        public b_2(Intent data) {
            Uri picked = data.getData();
            String providerName = null;
            Uri local = picked;
            if (ContentResolver.SCHEME_CONTENT.equals(picked.getScheme())) {
                ContentResolver resolver = context.getContentResolver();
                Cursor cursor = resolver.query(picked, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        providerName = cursor.getString(0);
                    }
                    cursor.close();
                }
                try {
                    local = Uri.fromFile(copy(resolver, picked, new File(context.getCacheDir(), "picked_file")));
                } catch (IOException | SecurityException e) {
                    // The link stays as picked: opening it as a file then fails and is reported.
                }
            }
            this.link = local;
            this.name = providerName != null ? providerName : picked.getLastPathSegment();
        }

        private static File copy(ContentResolver resolver, Uri content, File file) throws IOException {
            InputStream in = resolver.openInputStream(content);
            if (in == null) {
                throw new IOException("No content at " + content);
            }
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
            return file;
        }

        public Uri a() {
            return link;
        }

        public String b() {
            return name;
        }
    }

    /** The app key identifies the app to a cloud service; the system chooser needs none. */
    public c_2(String appKey) {
    }

    /** The system chooser's result always becomes a local file, FILE_CONTENT. */
    public void a(c_3 resultType) {
    }

    public void a(Activity activity, int requestCode) {
        context = activity.getApplicationContext();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(pick, "Choose a GPX file"), requestCode);
    }
}
