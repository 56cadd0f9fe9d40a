package am.appwise.components.ni;

import android.app.AlertDialog;
import android.content.Context;

import com.ralsatia.lgbtemoji.stickerkeyboard.extra.ConstantData;

/**
 * Stand-in for the NoInternetDialog library, which no registry serves: when it is built while the
 * device has no connection, it shows a dialog that says so.
 */
public class NoInternetDialog {
    private final AlertDialog dialog;

    private NoInternetDialog(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setTitle("No Internet connection")
                .setMessage("Check your connection and try again.")
                .setPositiveButton("OK", null)
                .create();
        if (!ConstantData.isConnectingToInternet(context)) {
            dialog.show();
        }
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public NoInternetDialog build() {
            return new NoInternetDialog(context);
        }
    }
}
