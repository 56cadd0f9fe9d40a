/*
 * Runs the settings screen of the sticker keyboard app. It reports whether this app's input method
 * is enabled, restores in-app purchases, clears cached pack data, and links out to help pages, the
 * store, sharing and email support. onCreate binds the store's billing service, wires each row's
 * click handler, and starts a background request; the request's settings are written to Hawk, and
 * onPostExecute then uses them to decide which rows are visible and whether an update dialog
 * appears. appBillingService is set only by the ServiceConnection callbacks, so purchase actions
 * depend on that binding having completed; onDestroy releases it. Purchase results go to two
 * stores: per-payload booleans in a private SharedPreferences file and a list of category maps
 * saved under a Hawk key.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.activity;

import am.appwise.components.ni.NoInternetDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.vending.billing.IInAppBillingService;
import com.ralsatia.lgbtemoji.stickerkeyboard.R;
import com.ralsatia.lgbtemoji.stickerkeyboard.StickerActivity;
import com.ralsatia.lgbtemoji.stickerkeyboard.extra.ConstantData;
import com.ralsatia.lgbtemoji.stickerkeyboard.extra.HttpHandler;
import com.ralsatia.lgbtemoji.stickerkeyboard.extra.ImageLoader;
import com.ralsatia.lgbtemoji.stickerkeyboard.model.Categorydata;
import com.ralsatia.lgbtemoji.stickerkeyboard.model.OtherApps;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View fields stay null until findViewById runs in onCreate, so every click handler and the
 * background task rely on onCreate having completed first.
 */
public class AppControlActivity extends AppCompatActivity{
    private BottomNavigationView ac_bottom_menu;
    private ImageView iv_ac_howtouse;
    /**
     * Filled by the background task from the response's moreapp array and then saved under the
     * moreapps Hawk key; it starts empty and is only appended to, and the task runs once per
     * onCreate.
     */
    private List<OtherApps> otherAppsArrayList = new ArrayList<>();
    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected; each billing call
     * here checks for null first and shows a Service Not connected dialog instead.
     */
    IInAppBillingService appBillingService;
    /**
     * Rebuilt by getOwnItemsList on every call: cleared, filled with one map per owned item, then
     * saved under PURCHASEITEMS in Hawk.
     */
    public ArrayList<HashMap<String, Object>> purchase_sticker_hashmap = new ArrayList<>();
    /**
     * Holds only the most recent map; a new map is created per owned item, so maps already in the
     * list are not overwritten.
     */
    HashMap<String, Object> cat_hashmap_purchase;
    ImageLoader ac_imageLoader;

    private ArrayList<Categorydata> setting_maindata_arraylist = new ArrayList<>();

    //Declaration of All Component
    RelativeLayout rl_ac_smart;
    TextView tv_ac_input, tv_ac_keyonoff;
    LinearLayout ll_ac_keystart, ll_ac_selectkey;
    LinearLayout ll_ac_update, ll_ac_ratus, ll_ac_contact;
    LinearLayout ll_ac_share, ll_ac_restore_purchase, ll_ac_faq, ll_ac_policy, ll_ac_otherapp;
    /**
     * Device and app details gathered in onCreate for the support email; st_appvesrion is a fixed
     * 1.0, and contact_us guards against st_Country being null.
     */
    String st_appname, st_appvesrion, st_devicemodel, st_androidversion, st_Country,st_allsku;
    /**
     * These border and divider rows are shown or hidden together with the rows they frame.
     */
    LinearLayout ll_ac_update_border,ll_ac_divider;
    LinearLayout ll_ac_otherapp_border;

    //Context
    Context context_ac;

    //Declaration of Purchase Flow
    public static boolean ac_is_smiley_purchase;
    /**
     * Static, so shared by every instance of this activity, and reassigned on each onCreate to the
     * PurchaseRecord file, which maps a purchase payload string to true once restored.
     */
    private static SharedPreferences ac_pref;
    private static SharedPreferences.Editor ac_editor;

    /**
     * Order matters here: the billing bind starts before any click handler can run, the
     * preferences are opened before the restore handler uses ac_editor, and the views are looked
     * up before the background task's onPostExecute changes their visibility.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control);

        //Instantiate the context
        context_ac = this;

        //No Internet Connection Declaration
        new NoInternetDialog.Builder(this).build();

        //In-App Billing
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Restricting the billing action to the store package means only that app can answer the
        // bind; BIND_AUTO_CREATE starts the service if needed.
        intent.setPackage("com.android.vending");
        // bindService returns at once and appBillingService stays null until onServiceConnected
        // fires; a failed bind is only logged, and billing actions then show the not-connected
        // dialog.
        try {

            bindService(intent,mServiceConn, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Purchase Data
        ac_pref = getSharedPreferences("PurchaseRecord", MODE_PRIVATE);
        // ac_editor is bound to this preferences file and reused by the restore handler, which
        // commits after each put.
        ac_editor = ac_pref.edit();
        //Declaration of Bottom Menu
        ac_bottom_menu = findViewById(R.id.ac_bottom_menu);

        //Default View of Bottom Menu
        ac_bottom_menu.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        // The first child of the BottomNavigationView is its menu view, whose children are the
        // item views; the tablet branch below resizes the icon inside each one.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) ac_bottom_menu.getChildAt(0);

        //Setup Bottom Menu Icon Size
        int smallestScreenWidthDp = getResources().getConfiguration().smallestScreenWidthDp;
        // A smallestScreenWidthDp of 600 or more is treated as a tablet; below that the default
        // icon size is kept.
        if (smallestScreenWidthDp >= 600) {
            // the device is a tablet
            for (int i = 0; i < menuView.getChildCount(); i++) {
                final View iconView = menuView.getChildAt(i).findViewById(R.id.icon);
                final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                // 27 dp is converted to pixels for the current density and truncated to int, e.g.
                // density 2.0 gives 54 px, and density 1.5 gives 40.5, cut to 40.
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, displayMetrics);
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, displayMetrics);
                iconView.setLayoutParams(layoutParams);
            }
        }


        // Marks the item at index 3 as checked when the screen opens; the selection listener below
        // handles only the sticker, custom and recent ids.
        ac_bottom_menu.getMenu().getItem(3).setChecked(true);
        ac_bottom_menu.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Class intentacclass = null;
                switch (item.getItemId()) {
                    case R.id.sticker:
                        intentacclass = StickerActivity.class;
                        break;
                    case R.id.custom:
                        intentacclass = CustomActivity.class;
                        break;
                    case R.id.recent:
                        intentacclass = RecentActivity.class;
                        break;

                }
                Intent intent = new Intent(AppControlActivity.this, intentacclass);
                // NEW_TASK with CLEAR_TASK removes this activity and the rest of its task, so the
                // chosen screen becomes the only one and back does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Returning false keeps the menu from moving its checked state; the visible change
                // comes from the new activity instead.
                return false;
            }
        });
        // Reselecting an item does nothing: each case only breaks.
        ac_bottom_menu.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem item) {

                int id = item.getItemId();
                switch (id) {
                    case R.id.sticker:
                        break;
                    case R.id.custom:
                        break;
                    case R.id.recent:

                        break;
                }
            }
        });

        rl_ac_smart = findViewById(R.id.rl_ac_smart);
        tv_ac_input = findViewById(R.id.tv_ac_input);
        tv_ac_keyonoff = findViewById(R.id.tv_ac_keyonoff);
        ll_ac_keystart = findViewById(R.id.ll_ac_keystart);
        ll_ac_selectkey = findViewById(R.id.ll_ac_selectkey);
        iv_ac_howtouse = findViewById(R.id.iv_ac_howtouse);
        ll_ac_update = findViewById(R.id.ll_ac_update);
        ll_ac_ratus = findViewById(R.id.ll_ac_ratus);
        ll_ac_contact = findViewById(R.id.ll_ac_contact);
        ll_ac_share = findViewById(R.id.ll_ac_share);
        ll_ac_faq = findViewById(R.id.ll_ac_faq);
        ll_ac_policy = findViewById(R.id.ll_ac_policy);
        ll_ac_otherapp = findViewById(R.id.ll_ac_otherapp);
        ll_ac_restore_purchase = findViewById(R.id.ll_ac_restore_purchase);
        ll_ac_update_border = findViewById(R.id.ll_ac_update_border);
        ll_ac_divider = findViewById(R.id.ll_ac_divider);
        ac_imageLoader = new ImageLoader(context_ac);

        ll_ac_otherapp_border=findViewById(R.id.ll_ac_otherapp_border);

        //Implementation of Navigation

        iv_ac_howtouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens OnKeyboardActivity on top of this screen, which stays beneath it.
                startActivity( new Intent(context_ac, OnKeyboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        //Allow Keyboard Method and Intent Implementation

        ll_ac_keystart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The purchase list is refreshed first, so PURCHASEITEMS in Hawk is current before
                // the user leaves for system settings; the enabled branch refreshes it once more.
                getOwnItemsList();
                // Both branches open the system input method settings and differ only in the
                // label, its colour, and whether the picker row and divider are shown; onResume
                // re-reads the real state once the user returns.
                if(isInputEnabled()){
                    tv_ac_keyonoff.setText("ON");
                    tv_ac_keyonoff.setTextColor(getResources().getColor(R.color.activekey));
                    Intent mIntent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                    startActivityForResult(mIntent,0);
                    ll_ac_selectkey.setVisibility(View.VISIBLE);
                    ll_ac_divider.setVisibility(View.VISIBLE);
                    getOwnItemsList();
                }else{
                    tv_ac_keyonoff.setText("OFF");
                    tv_ac_keyonoff.setTextColor(getResources().getColor(R.color.inactivekey));
                    Intent mIntent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                    startActivityForResult(mIntent,0);
                    ll_ac_selectkey.setVisibility(View.GONE);
                    ll_ac_divider.setVisibility(View.GONE);

                }
            }
        });

        ll_ac_selectkey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The system picker lists enabled input methods for switching, so this row is only
                // shown while isInputEnabled is true.
                imeManager.showInputMethodPicker();
            }
        });

        //Implementation of Background Data
        new AppControlCall().execute();

        st_devicemodel = android.os.Build.MODEL;
        st_androidversion = android.os.Build.VERSION.RELEASE;
        // Fixed version string, the same value onPostExecute compares the server's appversion
        // against.
        st_appvesrion = "1.0";
        st_appname = getString(R.string.app_fullname);
        TelephonyManager acc_tm = (TelephonyManager) context_ac.getSystemService(Context.TELEPHONY_SERVICE);
        // ISO country code of the current network, read once here and used only by contact_us.
        st_Country = acc_tm.getNetworkCountryIso();

        //Other Application and its Data
        ll_ac_faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same activity serves both FAQ and policy; the extra key picks the page,
                // FAQ_URL here and Privacy_URL below.
                Intent intent = new Intent(context_ac, WebsiteActivity.class);
                intent.putExtra("FAQ_URL","https://app-help.example/android-faq");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        ll_ac_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context_ac, WebsiteActivity.class);
                intent.putExtra("Privacy_URL","https://app-help.example/privacy-policy");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        ll_ac_ratus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market scheme opens the store app directly; if no app handles it,
                // ActivityNotFoundException sends the user to the web page for the same package.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page out of the back stack once left, and
                // NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        ll_ac_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contact_us();
            }
        });

        ll_ac_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent acc_shareIntent = new Intent(Intent.ACTION_SEND);
                    acc_shareIntent.setType("text/plain");
                    acc_shareIntent.putExtra(Intent.EXTRA_SUBJECT, st_appname);
                    // The shared text links to this app's own store page, built from the package
                    // name.
                    acc_shareIntent.putExtra(Intent.EXTRA_TEXT, "\nHey, Download this amazing App from PlayStore.\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(acc_shareIntent, "Share Application Link"));
                } catch (Exception e) {
                    // Any failure, including no app able to take the share, is shown as a long
                    // toast with the exception message.
                    Toast.makeText(context_ac, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });


        ll_ac_otherapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server value saved under updatemoreApp picks the action: 1 opens the in-app
                // list, 2 opens a store publisher search, and any other value, including the
                // default 0, does nothing. With 0 the row is also hidden by onPostExecute.
                if (Hawk.get("updatemoreApp", 0).equals(1)) {
                    Intent acc_otherapps_intent = new Intent(AppControlActivity.this, OtherAppsActivity.class);
                    // CLEAR_TASK replaces this screen, as the bottom menu does.
                    acc_otherapps_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(acc_otherapps_intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else if (Hawk.get("updatemoreApp", 0).equals(2)){
                    Uri uri = Uri.parse("market://search?q=pub:Sample Publisher");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    // Same fallback as the rate row: the web page opens if no app handles the
                    // market scheme.
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=Sample Publisher")));
                    }
                }
            }
        });

        //Purchase Restore Flow Implementation
        ll_ac_restore_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restore checks connectivity, then the billing binding, then asks for owned
                // items. Each of those checks shows its own dialog on failure, while remote and
                // JSON exceptions are only logged and show nothing.
                String ac_id = null;
                if (ConstantData.isConnectingToInternet(context_ac)) {
                    if (appBillingService != null) {
                        try {
                            // API version 3, type inapp and a null continuation token fetch the
                            // first page of owned one-time products; RESPONSE_CODE 0 means
                            // success, and any other code falls through with no dialog.
                            Bundle ownedItems = appBillingService.getPurchases(3, getPackageName(), "inapp", null);
                            int response = ownedItems.getInt("RESPONSE_CODE");
                            if (response == 0) {
                                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                                // An empty data list means nothing is owned and leads to the
                                // Discover Purchase dialog instead of a restore.
                                if (purchaseDataList.size() != 0) {
                                    boolean ac_is_purchase = false;
                                    // Counts restored purchases; the success dialog appears only
                                    // if it ends above zero, e.g. two owned items give i = 2 and
                                    // still only one success dialog.
                                    int i = 0;
                                    for (String ac_purchase_data_list : purchaseDataList) {
                                        JSONObject acc_jsonObject = new JSONObject(ac_purchase_data_list);
                                        // The developerPayload string is the key under which
                                        // ownership is stored in PurchaseRecord; getString throws
                                        // JSONException when the field is missing, which leaves
                                        // the loop for the catch below with no dialog.
                                        ac_id = acc_jsonObject.getString("developerPayload");
                                        if (ac_id != null) {
                                            ac_is_purchase = true;
                                            ac_editor.putBoolean(ac_id, ac_is_purchase);
                                            // Each payload is committed right away, so items
                                            // handled before a later exception stay recorded.
                                            ac_editor.commit();
                                            // Reads back the value just written, so
                                            // ac_is_smiley_purchase ends holding the result for
                                            // the last restored item.
                                            ac_is_smiley_purchase = ac_pref.getBoolean(ac_id, ac_is_purchase);
                                            i++;
                                        } else {
                                            // Dialog pattern used throughout: no title, a
                                            // transparent window background so the layout's own
                                            // shape shows, and not cancelable by back or outside
                                            // touch, so only its button closes it.
                                            final Dialog ac_dialog = new Dialog(AppControlActivity.this);
                                            ac_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            ac_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            ac_dialog.setCancelable(false);
                                            ac_dialog.setContentView(R.layout.box_error);
                                            TextView design_name = ac_dialog.findViewById(R.id.tv_error_title);
                                            TextView design_type = ac_dialog.findViewById(R.id.tv_error_subtitle);
                                            design_name.setText("Error");
                                            design_type.setText("Error Purchase payload.");
                                            Button btn_ok = ac_dialog.findViewById(R.id.btn_box_error);
                                            btn_ok.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ac_dialog.cancel();
                                                }
                                            });
                                            ac_dialog.show();
                                        }
                                    }
                                    if (i != 0) {
                                        final Dialog ac_dialog = new Dialog(AppControlActivity.this);
                                        ac_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        ac_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        ac_dialog.setCancelable(false);
                                        ac_dialog.setContentView(R.layout.box_success);
                                        TextView design_name = ac_dialog.findViewById(R.id.tv_success_title);
                                        TextView design_type = ac_dialog.findViewById(R.id.tv_success_subtitle);
                                        design_name.setText("Successfully Purchased!");
                                        design_type.setText("Your previously purchase has been restored successfully!");
                                        Button btn_ok = ac_dialog.findViewById(R.id.btn_box_success);
                                        btn_ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ac_dialog.cancel();
                                            }
                                        });
                                        ac_dialog.show();
                                    }
                                } else {
                                    final Dialog ac_dialog = new Dialog(AppControlActivity.this);
                                    ac_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    ac_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    ac_dialog.setCancelable(false);
                                    ac_dialog.setContentView(R.layout.box_error);
                                    TextView design_name = ac_dialog.findViewById(R.id.tv_error_title);
                                    TextView design_type = ac_dialog.findViewById(R.id.tv_error_subtitle);
                                    design_name.setText("Discover Purchase!");
                                    design_type.setText("You can purchase for your favourite emoji packs and manage them in Google Play Store account.");
                                    Button btn_ok = ac_dialog.findViewById(R.id.btn_box_error);
                                    btn_ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ac_dialog.cancel();
                                        }
                                    });
                                    ac_dialog.show();
                                }
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    } else {
                        // Shown when the binding has not completed yet or was lost.
                        final Dialog ac_dialog = new Dialog(AppControlActivity.this);
                        ac_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        ac_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        ac_dialog.setCancelable(false);
                        ac_dialog.setContentView(R.layout.box_error);
                        TextView design_name = ac_dialog.findViewById(R.id.tv_error_title);
                        TextView design_type = ac_dialog.findViewById(R.id.tv_error_subtitle);
                        design_name.setText("Error");
                        design_type.setText("Service Not connected..!!");
                        Button btn_ok = ac_dialog.findViewById(R.id.btn_box_error);
                        btn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ac_dialog.cancel();
                            }
                        });
                        ac_dialog.show();

                    }
                } else {
                    // Connectivity is checked first, so with no network the binding state is never
                    // consulted.
                    final Dialog ac_dialog = new Dialog(AppControlActivity.this);
                    ac_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    ac_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    ac_dialog.setCancelable(false);
                    ac_dialog.setContentView(R.layout.box_error);
                    TextView design_name = ac_dialog.findViewById(R.id.tv_error_title);
                    TextView design_type = ac_dialog.findViewById(R.id.tv_error_subtitle);
                    design_name.setText("Error");
                    design_type.setText("No Internet connection..!");
                    Button btn_ok = ac_dialog.findViewById(R.id.btn_box_error);
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ac_dialog.cancel();
                        }
                    });
                    ac_dialog.show();
                }
            }
        });

        ll_ac_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before clearing cached data; unlike the result dialogs
                // this one stays cancelable by back.
                final Dialog dialog_confirm = new Dialog(AppControlActivity.this);
                dialog_confirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_confirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog_confirm.setContentView(R.layout.box_delete);
                TextView confirm_title = dialog_confirm.findViewById(R.id.tv_delete_title);
                TextView confirm_subtitle = dialog_confirm.findViewById(R.id.tv_delete_subtitle);
                confirm_title.setText("Confirm Update...");
                confirm_subtitle.setText("Are you sure you want update emojis?");
                Button btn_yes = dialog_confirm.findViewById(R.id.btn_box_delete);
                btn_yes.setText("Yes");
                btn_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes the cached category data, background image, gradient and
                        // live-update keys from Hawk and clears the image loader's cache; no
                        // network call is made in this handler, so later readers of these keys
                        // find them absent.
                        Hawk.delete("categorydata");
                        Hawk.delete("bgimage");
                        Hawk.delete("gradient");
                        Hawk.delete("LiveDataUpdate");
                        ac_imageLoader.clearCache();
                        // The confirm dialog is dismissed before the result dialog is built, so
                        // the two never stack.
                        dialog_confirm.dismiss();
                        final Dialog dialog_update = new Dialog(AppControlActivity.this);
                        dialog_update.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog_update.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog_update.setCancelable(false);
                        dialog_update.setContentView(R.layout.box_success);
                        TextView update_title = dialog_update.findViewById(R.id.tv_success_title);
                        TextView update_subtitle = dialog_update.findViewById(R.id.tv_success_subtitle);
                        update_title.setText("Update Successfully!");
                        update_subtitle.setText("You’ve An Updated List Of Emoji Packs! You Can See The Reflection In Your App Dashboard and Within App Category Pack! ");
                        Button btn_yes = dialog_update.findViewById(R.id.btn_box_success);
                        btn_yes.setText("Ok");
                        btn_yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog_update.cancel();
                            }
                        });
                        dialog_update.show();
                    }
                });
                // In this layout the cancel control is a TextView, not a Button.
                TextView btn_no = dialog_confirm.findViewById(R.id.tv_delete_cancel);
                btn_no.setText("No");
                btn_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_confirm.dismiss();
                    }
                });
                dialog_confirm.show();
            }
        });
    }

    //Keyboard Allow Method

    private boolean isInputEnabled() {
        // Checks all enabled input methods, not only the current one. An IME id is its package
        // plus class, so any enabled id containing this package name counts; an empty list returns
        // false.
        InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        List<InputMethodInfo> enabledImes = imeManager.getEnabledInputMethodList();
        boolean isEnableKeyboard = false;
        for (int i = 0, size = enabledImes.size(); i < size; i++) {

            InputMethodInfo imi = enabledImes.get(i);

            if (imi.getId().contains(getPackageName())) {

                isEnableKeyboard = true;
            }
        }
        return isEnableKeyboard;
    }

    //Get Purchased List Data
    private ArrayList<HashMap<String, Object>> getOwnItemsList() {
        purchase_sticker_hashmap.clear();
        if (ConstantData.isConnectingToInternet(context_ac)) {
            if (appBillingService != null) {
                Bundle ownedItems = null;
                try {
                    ownedItems = appBillingService.getPurchases(3, getPackageName(), "inapp", null);
                    int response = ownedItems.getInt("RESPONSE_CODE");
                    if (response == 0) {
                        // The item list holds product ids and the data list the purchase JSON at
                        // matching indexes, which is why both are read with the same i.
                        ArrayList<String> purchaseSkuList = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                        ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                        if (purchaseDataList.size() != 0) {
                            for (int i = 0; i < purchaseDataList.size(); ++i) {
                                String purchaseData = purchaseDataList.get(i);
                                String ilookprofunction = purchaseSkuList.get(i);
                                // Each product id is expected to have at least four dot-separated
                                // parts; nextToken throws NoSuchElementException when one runs
                                // out.
                                StringTokenizer acc_st = new StringTokenizer(ilookprofunction, ".");
                                String ac_trim = acc_st.nextToken();
                                String ac_trim1 = acc_st.nextToken();
                                String ac_trim2 = acc_st.nextToken();
                                String ac_trimuid = acc_st.nextToken();
                                // On KitKat and later each owned item adds a map with the fixed
                                // Catcode oldlgbtmoji, so two purchases give two identical
                                // entries; on older versions nothing is added.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    cat_hashmap_purchase = new HashMap<>();
                                    cat_hashmap_purchase.put("Catcode", "oldlgbtmoji");
                                    purchase_sticker_hashmap.add(cat_hashmap_purchase);
                                    // StickerActivity's static loader is called for the category
                                    // while its key in Hawk is still null.
                                    if (Hawk.get("oldlgbtmoji") == null) {
                                        StickerActivity.keyboardallemojisjsondata("oldlgbtmoji");
                                    }
                                }
                            }
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                // context_ac is this activity, so the dialog attaches to its window.
                final Dialog ac_dialog = new Dialog(context_ac);
                ac_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                ac_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ac_dialog.setCancelable(false);
                ac_dialog.setContentView(R.layout.box_error);
                TextView design_name = ac_dialog.findViewById(R.id.tv_error_title);
                TextView design_type = ac_dialog.findViewById(R.id.tv_error_subtitle);
                design_name.setText("Error");
                design_type.setText("Service Not connected..!!");
                Button btn_ok = ac_dialog.findViewById(R.id.btn_box_error);
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ac_dialog.cancel();
                    }
                });
                ac_dialog.show();

            }
        } else {
            // Offline gives only a short toast here, unlike the restore row's dialog.
            Toast.makeText(context_ac, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        Hawk.put("PURCHASEITEMS", purchase_sticker_hashmap);

        return  purchase_sticker_hashmap;
    }

 @Override
    public void onResume() {
        super.onResume();
        if (isInputEnabled()) {
            tv_ac_keyonoff.setText("ON");
            tv_ac_keyonoff.setTextColor(getResources().getColor(R.color.activekey));
            ll_ac_selectkey.setVisibility(View.VISIBLE);
            ll_ac_divider.setVisibility(View.VISIBLE);
        } else {
            tv_ac_keyonoff.setText("OFF");
            tv_ac_keyonoff.setTextColor(getResources().getColor(R.color.inactivekey));
            ll_ac_selectkey.setVisibility(View.GONE);
            ll_ac_divider.setVisibility(View.GONE);
        }
    }



    @Override
    public void onDestroy() {
        // Releases the billing binding made in onCreate.
        super.onDestroy();


        if (mServiceConn != null) {
            unbindService(mServiceConn);
        }

    }
    /**
     * The only place appBillingService is set: assigned when the store connects and cleared on
     * disconnect, both called on the main thread.
     */
    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            appBillingService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            appBillingService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    /**
     * Full-screen update prompt whose text shows the version saved under updateappversion, e.g. a
     * stored 1.2 reads New Version Available (1.2). The yes button opens the store page and leaves
     * the dialog open; close and no just dismiss it.
     */
    private void showUpdateDialog() {
        final Dialog dialog_update = new Dialog(AppControlActivity.this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog_update.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_update.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_update.setContentView(R.layout.box_update);
        Button btn_update_yes = dialog_update.findViewById(R.id.btn_allow);
        TextView btn_update_no = dialog_update.findViewById(R.id.tv_no);
        TextView tv_update_available = dialog_update.findViewById(R.id.can_wes);
        ImageView iv_update_close = dialog_update.findViewById(R.id.iv_close_dl_update);
        tv_update_available.setText("New Version Available ("+Hawk.get("updateappversion")+")");
        btn_update_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        iv_update_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_update.dismiss();
            }
        });

        btn_update_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_update.dismiss();
            }
        });

        dialog_update.show();
    }

    /**
     * Country code is upper-cased, e.g. in becomes IN, and a null code becomes an empty string, so
     * the body never reads Country : null.
     */
    private void contact_us() {
        String acc_code = st_Country;
        if (acc_code != null) {
            acc_code = acc_code.toUpperCase();
        } else {
            acc_code = "";
        }
        Intent acc_email = new Intent(Intent.ACTION_SEND);
        // setType clears the data set just before, so the chooser matches apps by the
        // message/rfc822 type, which mail apps answer.
        acc_email.setData(Uri.parse("mailto:"));
        acc_email.setType("message/rfc822");
        acc_email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        acc_email.putExtra(Intent.EXTRA_SUBJECT, "Contact request ( " + st_appname + ":v " + st_appvesrion + " )");
        // The body starts with five blank lines for the user's message, then a divider followed by
        // app name and version, device model, Android release and country.
        acc_email.putExtra(Intent.EXTRA_TEXT, "\n" + "\n" + "\n" + "\n" + "\n" + "----------------------------------" + "\n" + st_appname + ": v " + st_appvesrion + "\n" + st_devicemodel + "\nAndroid " + st_androidversion + "\n" + "Country : " + acc_code);
        try {
            startActivity(Intent.createChooser(acc_email, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            // The chooser throws ActivityNotFoundException when no app can send the mail; that
            // case is shown as a short toast.
            Toast.makeText(context_ac, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to LeaveAppActivity instead of the previous screen; CLEAR_TOP removes
        // activities above an existing instance of it.
        super.onBackPressed();
        Intent i = new Intent(AppControlActivity.this, LeaveAppActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * Fetches server settings and the other-apps list in doInBackground and stores them in Hawk,
     * then applies them to the views in onPostExecute on the main thread. As an inner class it
     * holds this activity, and its onPostExecute can run while the activity is finishing, which
     * the update dialog check guards against.
     */
    private class AppControlCall extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.makeServiceCall("https://api.backend.example/v5/emojiapps/?data=android&code=oldlgbtmoji&key=YOUR_API_KEY");
            // When makeServiceCall returns null nothing is stored, and onPostExecute uses values
            // saved on earlier runs or its own defaults.
            if (jsonStr != null) {
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    JSONArray settings = json.getJSONArray("setting");
                    // Every settings entry writes the same four keys, so with several entries the
                    // last one wins.
                    for (int i = 0; i < settings.length(); i++) {
                        JSONObject c = settings.getJSONObject(i);
                        // Numeric flags arrive as strings and are stored as Integer, so the equals
                        // checks against 0, 1 and 2 elsewhere compare matching types.
                        int update = Integer.parseInt(c.getString("update"));
                        int keyboard = Integer.parseInt(c.getString("keyboard"));
                        int moreapp = Integer.parseInt(c.getString("moreapp"));
                        String appversion = c.getString("appversion");
                        Hawk.put("updatedata", update);
                        Hawk.put("updatekeyboard", keyboard);
                        Hawk.put("updatemoreApp", moreapp);
                        Hawk.put("updateappversion",appversion);
                    }

                    // Read only after the settings array parsed; a JSONException anywhere is
                    // swallowed, keeping keys already stored and skipping the rest, including
                    // moreapps.
                    JSONArray moreapps = json.getJSONArray("moreapp");

                    for (int i = 0; i < moreapps.length(); i++) {
                        JSONObject c = moreapps.getJSONObject(i);
                        OtherApps otherapps = new OtherApps();

                        otherapps.setImg_url(c.getString("img_url"));
                        otherapps.setApp_url(c.getString("app_url"));
                        otherapps.setApp_on(c.getString("app_on"));
                        otherapps.setPriority(c.getString("priority"));
                        otherapps.setImagelarge(c.getString("imagelarge"));

                        otherAppsArrayList.add(otherapps);

                    }
                    Hawk.put("moreapps", otherAppsArrayList);
                } catch (final JSONException e) {

                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Shows the update dialog whenever the stored appversion differs from 1.0; with
            // nothing stored, the default 1.0 matches and no dialog appears.
            if (!"1.0".equals(Hawk.get("updateappversion", "1.0"))){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped while the activity is finishing, and a BadTokenException from a
                        // window already gone is ignored, so a late result cannot crash the
                        // screen.
                        if(!((Activity) context_ac).isFinishing()){
                            try {
                                showUpdateDialog();
                            }catch (WindowManager.BadTokenException e){

                            }
                        }
                    }
                });
            }


            // The more-apps row defaults to hidden (0) while the update and keyboard rows default
            // to shown (1), so before any successful fetch only the first is hidden.
            if (Hawk.get("updatemoreApp", 0).equals(0)) {
                ll_ac_otherapp.setVisibility(View.GONE);
                ll_ac_otherapp_border.setVisibility(View.GONE);
            } else {
                ll_ac_otherapp.setVisibility(View.VISIBLE);
                ll_ac_otherapp_border.setVisibility(View.VISIBLE);
            }

            //check update and hide from menu
            if (Hawk.get("updatedata", 1).equals(0)) {
                ll_ac_update.setVisibility(View.GONE);
                ll_ac_update_border.setVisibility(View.GONE);
            } else {
                ll_ac_update.setVisibility(View.VISIBLE);
                ll_ac_update_border.setVisibility(View.VISIBLE);
            }

            //check keyboard and hide from menu
            if (Hawk.get("updatekeyboard", 1).equals(0)) {
                // Keyboard flag 0 hides both the input heading and the keyboard setup block.
                tv_ac_input.setVisibility(View.GONE);
                rl_ac_smart.setVisibility(View.GONE);
            } else {
                tv_ac_input.setVisibility(View.VISIBLE);
                rl_ac_smart.setVisibility(View.VISIBLE);
            }

        }



    }


}
