// Stand-in for the Android Support Library class android.support.v7.app.AlertDialog, written for
// this app: a Dialog that wraps a framework android.app.AlertDialog built by the framework builder;
// show() shows that framework dialog, and its button/list callbacks receive it.
package android.support.v7.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListAdapter;

public class AlertDialog extends Dialog {

    private final android.app.AlertDialog dialog;

    AlertDialog(Context context, android.app.AlertDialog dialog) {
        super(context);
        this.dialog = dialog;
    }

    /**
     * Only show() reaches the shown dialog; dismiss and other Dialog calls act on the unshown
     * wrapper.
     */
    @Override
    public void show() {
        dialog.show();
    }

    public static class Builder {

        private final Context context;
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            this.context = context;
            builder = new android.app.AlertDialog.Builder(context);
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            builder.setAdapter(adapter, listener);
            return this;
        }

        public AlertDialog create() {
            return new AlertDialog(context, builder.create());
        }

        public AlertDialog show() {
            AlertDialog alertDialog = create();
            alertDialog.show();
            return alertDialog;
        }
    }
}
