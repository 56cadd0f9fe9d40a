package am.appwise.components.ni;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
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
