/*
 * Dialog subclass whose constructor only passes the Context to Dialog and adds no views or
 * behavior.
 */
package jallelix.app.android.user.settings.info;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

public class BirthdayDateDialog extends Dialog {
    public BirthdayDateDialog(@NonNull Context context) {
        super(context);

    }
}
