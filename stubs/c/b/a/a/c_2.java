// Stand-in for the cloud file chooser that RouteActivity calls: it starts the system's document
// chooser for result, and its result gives the picked file's link and name.
package c.b.a.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class c_2 {

    /** What the chooser hands back; FILE_CONTENT is a link to the file's content. */
    public enum c_3 {
        FILE_CONTENT
    }

    /** The chooser's result, read from the intent that came back. */
    public static class b_2 {

        private final Uri link;

        public b_2(Intent data) {
            this.link = data.getData();
        }

        public Uri a() {
            return link;
        }

        public String b() {
            return link.getLastPathSegment();
        }
    }

    /** The app key identifies the app to a cloud service; the system chooser needs none. */
    public c_2(String appKey) {
    }

    /** The system chooser always gives a link to the content. */
    public void a(c_3 resultType) {
    }

    public void a(Activity activity, int requestCode) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(pick, "Choose a GPX file"), requestCode);
    }
}
