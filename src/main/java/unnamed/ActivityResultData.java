package unnamed;

import android.content.Intent;

/** One activity result: its code and data. */
public final class ActivityResultData {
    public final int resultCode;
    public final Intent data;

    public ActivityResultData(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
