/*
 * Stand-in for the Android support library's AlertDialog, on the framework AlertDialog. Its
 * Builder takes the message and the OK and Cancel buttons.
 */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog extends android.app.AlertDialog
{
    AlertDialog(Context context)
    {
        super(context);
    }

    public static class Builder
    {
        private final Context context;
        private CharSequence message;
        private int positiveText;
        private DialogInterface.OnClickListener positive;
        private int negativeText;
        private DialogInterface.OnClickListener negative;

        public Builder(Context context)
        {
            this.context = context;
        }

        public Builder setMessage(CharSequence message)
        {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener)
        {
            positiveText = textId;
            positive = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener)
        {
            negativeText = textId;
            negative = listener;
            return this;
        }

        public AlertDialog create()
        {
            AlertDialog dialog = new AlertDialog(context);
            dialog.setMessage(message);
            // Both buttons are always set, unlike the library's Builder, which adds only the
            // buttons it was given.
            dialog.setButton(BUTTON_POSITIVE, context.getText(positiveText), positive);
            dialog.setButton(BUTTON_NEGATIVE, context.getText(negativeText), negative);
            return dialog;
        }
    }
}
