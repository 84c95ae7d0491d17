// Stand-in for the LoadingDialog library (com.android.tu.loadingdialog), which no registry here
// serves: a dialog with a spinner and its message.
package com.android.tu.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDailog extends Dialog {

    public LoadingDailog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message = "";
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDailog create() {
            LoadingDailog dialog = new LoadingDailog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout layout = new LinearLayout(context);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(context));
            TextView messageTv = new TextView(context);
            messageTv.setText(message);
            messageTv.setPadding(padding, 0, 0, 0);
            layout.addView(messageTv);
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
