package app.oauth;

import android.app.Activity;
import android.content.Intent;

/**
 * Lets code start activities for a result without depending on a concrete Activity.
 */
public interface ActivityHost {
    /**
     * ホストとなる Activity を返す
     */
    Activity getActivity();

    /**
     * 結果を受け取る形で Activity を起動する
     */
    void startActivityForResult(Intent intent, int requestCode);
}
