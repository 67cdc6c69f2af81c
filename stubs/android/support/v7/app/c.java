/*
 * Stand-in for the Android support library's (obfuscated) AlertDialog, on the framework
 * AlertDialog. Its builder a takes the message, the OK listener and the Cancel listener.
 */
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c extends AlertDialog
{
    c(Context context)
    {
        super(context);
    }

    public static class a
    {
        private final Context context;
        private CharSequence message;
        private DialogInterface.OnClickListener positive;
        private DialogInterface.OnClickListener negative;

        public a(Context context)
        {
            this.context = context;
        }

        /** Sets the message. */
        public a b(CharSequence message)
        {
            this.message = message;
            return this;
        }

        /** Sets the listener of the OK button. */
        public a a(DialogInterface.OnClickListener listener)
        {
            positive = listener;
            return this;
        }

        /** Sets the listener of the Cancel button. */
        public a b(DialogInterface.OnClickListener listener)
        {
            negative = listener;
            return this;
        }

        /** Creates the dialog. */
        public c a()
        {
            c dialog = new c(context);
            dialog.setMessage(message);
            dialog.setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), positive);
            dialog.setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), negative);
            return dialog;
        }
    }
}
