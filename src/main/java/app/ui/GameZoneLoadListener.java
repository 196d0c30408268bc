/*
 * Completion callback for a document fetch started by the game zone activity. When the document
 * exists, it logs the document's data, reads its game_link field as a string and loads that
 * address in the activity's web view with JavaScript on. A missing document or a failed fetch is
 * only logged.
 */
package app.ui;

import android.util.Log;

import com.garrorel.autoclicker.activity.GameZoneActivity;

import java.util.Objects;

public class GameZoneLoadListener implements c.f.a.c.j.c_2<c.f.c.u.f_2> {
    public final GameZoneActivity activity;
    public GameZoneLoadListener(GameZoneActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(c.f.a.c.j.h<c.f.c.u.f_2> task) {
        if (task.k()) {
            c.f.c.u.f_2 document = task.i();
            if (document != null && document.a()) {
                StringBuilder builder = new StringBuilder("DocumentSnapshot data: ");
                c.f.c.u.f_2.a_2 behavior = c.f.c.u.f_2.a_2.n;
                Objects.requireNonNull(behavior, "Provided serverTimestampBehavior value must not be null.");
                c.f.c.u.p converter = new c.f.c.u.p(document.a, behavior);
                c.f.c.u.t.f_2 data = document.c_4;
                Log.d("TAG", builder.append(data == null ? null : converter.a(data.a().f())).toString());

                // Read the "game_link" field as a string and open it in the web view.
                c.f.c.u.f_2.a_2 linkBehavior = c.f.c.u.f_2.a_2.n;
                c.f.c.u.h fieldPath = c.f.c.u.h.a("game_link");
                Objects.requireNonNull(fieldPath, "Provided field path must not be null.");
                Objects.requireNonNull(linkBehavior, "Provided serverTimestampBehavior value must not be null.");
                c.f.c.u.t.j path = fieldPath.a;
                c.f.c.u.t.f_2 linkData = document.c_4;
                c.f.d.a.s fieldValue;
                Object linkValue;
                // A missing data object or a missing field leaves linkValue null instead of
                // throwing.
                if (linkData != null && (fieldValue = linkData.g(path)) != null) {
                    linkValue = new c.f.c.u.p(document.a, linkBehavior).b(fieldValue);
                } else {
                    linkValue = null;
                }
                String link = null;
                // Only a non-null value of another type throws, while a null value leaves link
                // null.
                if (linkValue != null) {
                    if (!String.class.isInstance(linkValue)) {
                        throw new RuntimeException("Field 'game_link' is not a " + String.class.getName());
                    }
                    link = String.class.cast(linkValue);
                }
                // The link is stored on the activity first, and loadUrl reads it back from there.
                activity.documentId = link;
                activity.webView.getSettings().setJavaScriptEnabled(true);
                activity.webView.loadUrl(activity.documentId);
            } else {
                Log.d("TAG", "No such document");
            }
        } else {
            // On failure nothing is loaded, and the message is logged together with the throwable
            // from the task.
            Log.d("TAG", "get failed with ", task.h());
        }
    }
}
