/*
 * Declares the callback a list item uses to report a click and its position.
 */
package recover.deleted.all.files.photo.video.appcompany.Above10Code.OnItemClickListener;

import android.view.View;

public interface OnItemClickListener {
    void OnClick(View view, int position);
}
