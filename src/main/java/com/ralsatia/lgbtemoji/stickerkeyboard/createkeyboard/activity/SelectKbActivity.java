/*
 * Lists the user's saved custom keyboards and lets them apply or unapply one, delete one, start a
 * new one, or pick a language. The applied look is held as sixteen preference keys, from isColor
 * to keyboardbitmapback. setContent, the apply listener, the delete listener and setDefaultValue
 * each rewrite all sixteen. Several paths first fill GlobalClass's static temp fields, through
 * setDefaultValue or default_keyboard, and then copy those fields into the keys, so the fill must
 * come before the copy. The keyboard list itself is persisted as a whole through
 * GlobalClass.setPreferencesArrayList after every change.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.lgbtemoji.stickerkeyboard.R;
import com.ralsatia.lgbtemoji.stickerkeyboard.StickerActivity;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.adapter.MainKeyboardAdapter;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.customkeyboard.SoftKeyboard;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.model.KeyboardData;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.utils.GlobalClass;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

public class SelectKbActivity extends ActivityManagePermission implements View.OnClickListener {

    /**
     * Assigned the newest instance in onCreate; being static, it outlives that instance until
     * another onCreate replaces it.
     */
    static SelectKbActivity mainActivity;
    public static File mFileTemp;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpeg";
    /**
     * Set to this activity in onCreate. The static default_keyboard reads resources through it, so
     * default_keyboard only works after some instance has run onCreate.
     */
    private static Context context;
    private FloatingActionButton ivCreateKeyboard, ivselectKB;
    RecyclerView recyclerView_keyboard;
    /**
     * Both listeners index this list by adapter position, so it must hold the same entries, in the
     * same order, as the list the current adapter was built from.
     */
    ArrayList<KeyboardData> keyboardDataArrayList = new ArrayList<>();
    /**
     * Filled only on the first-run path of setContent, where keyboardDataArrayList is then pointed
     * at this same list object.
     */
    ArrayList<KeyboardData> defaultKeyboardArrayList = new ArrayList<>();

    ArrayList<HashMap<String, Object>> kbFavsharelist;

    LinearLayout linLanguage;
    TextView nokeyboard;
    /**
     * Replaced with a new instance each time the list is rebuilt, so other holders of this static
     * see the latest adapter.
     */
    public static MainKeyboardAdapter keyboardAdapter;

    /**
     * A span count of 1 makes the vertical GridLayoutManager lay the keyboards out as a single
     * column.
     */
    int spanCount = 1;
    private GlobalClass globalClass;
    private InputMethodChangedReceiver imchange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context and globalClass are set before askForPermission, because the permission callback
        // reads context. setContentView must come before setContent, which looks up its views with
        // findViewById.
        super.onCreate(savedInstanceState);
        context = SelectKbActivity.this;
        mainActivity = this;
        kbFavsharelist = new ArrayList<>();
        globalClass = new GlobalClass(context);
        askForPermission();
        setContentView(R.layout.activity_select_keyboard);
        setContent();
    }

    /**
     * Takes one of three paths. If the stored list is null it saves a single default keyboard. If
     * the list is empty it shows the no-keyboard message. Otherwise it pushes the selected
     * keyboard's look into the applied keys and shows the list.
     */
    private void setContent() {
        ivCreateKeyboard = findViewById(R.id.ivCreateKeyboard);

        recyclerView_keyboard = findViewById(R.id.recyclerView_keyboard);
        nokeyboard = findViewById(R.id.nokeyboard);

        linLanguage = findViewById(R.id.linLanguage);
        // Any non-null "isLanguage" extra opens the language dialog at once. The same extra later
        // makes CANCEL close the whole task.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("isLanguage") != null) {
            languageSelection();
        }

        imchange = new InputMethodChangedReceiver(getApplicationContext(), true);

        ivCreateKeyboard.setOnClickListener(this);

        linLanguage.setOnClickListener(this);

        // A null result is treated as "nothing saved yet" and handled apart from an empty list,
        // which means every keyboard was deleted.
        keyboardDataArrayList = GlobalClass.getPreferencesArrayList(context);

        if (keyboardDataArrayList != null) {
            if (keyboardDataArrayList.size() != 0) {
                // The selected entry's look is written to the applied preferences. If several
                // entries are marked selected, the last one wins because each pass overwrites the
                // same keys.
                for (int i = 0; i < keyboardDataArrayList.size(); i++) {
                    if (keyboardDataArrayList.get(i).isSelected()) {
                        GlobalClass.setPreferencesString(context, "isColor", keyboardDataArrayList.get(i).getIsColor());
                        GlobalClass.setPreferencesInt(context, "keyboardColorCode", keyboardDataArrayList.get(i).getKeyboardColorCode());
                        GlobalClass.setPreferencesInt(context, "keyboardBgImage", keyboardDataArrayList.get(i).getKeyboardBgImage());
                        GlobalClass.setPreferencesInt(context, "keyBgColor", keyboardDataArrayList.get(i).getKeyBgColor());
                        GlobalClass.setPreferencesString(context, "keyRadius", keyboardDataArrayList.get(i).getKeyRadius());
                        GlobalClass.setPreferencesString(context, "keyStroke", keyboardDataArrayList.get(i).getKeyStroke());
                        GlobalClass.setPreferencesString(context, "keyOpacity", keyboardDataArrayList.get(i).getKeyOpacity());
                        GlobalClass.setPreferencesString(context, "fontColor", keyboardDataArrayList.get(i).getFontColor());
                        GlobalClass.setPreferencesString(context, "fontName", keyboardDataArrayList.get(i).getFontName());
                        GlobalClass.setPreferencesString(context, "soundStatus", keyboardDataArrayList.get(i).getSoundStatus());
                        GlobalClass.setPreferencesInt(context, "soundName", keyboardDataArrayList.get(i).getSoundName());
                        GlobalClass.setPreferencesInt(context, "selectwallpaper", keyboardDataArrayList.get(i).getSelectwallpaper());
                        GlobalClass.setPreferencesInt(context, "selecttextwallpaper", keyboardDataArrayList.get(i).getSelecttextwallpaper());
                        GlobalClass.setPreferencesInt(context, "selectcolor", keyboardDataArrayList.get(i).getSelectcolor());
                        GlobalClass.setPreferencesInt(context, "selectview", keyboardDataArrayList.get(i).getSelview());
                        GlobalClass.setPreferencesString(context, "keyboardbitmapback", keyboardDataArrayList.get(i).getBitmapback());
                    }
                }
                // Both listeners are handed to the adapter, which calls them back with the tapped
                // row's position.
                keyboardAdapter = new MainKeyboardAdapter(context, keyboardDataArrayList, OnAddButtonClickedListener, OnDeleteButtonClickedListener);
                GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);
                recyclerView_keyboard.setLayoutManager(layoutManager);
                // Row count changes are handled by building a new adapter rather than by item
                // notifications, so the fixed-size hint is kept on every rebuild.
                recyclerView_keyboard.setHasFixedSize(true);
                recyclerView_keyboard.setItemAnimator(new DefaultItemAnimator());
                recyclerView_keyboard.setAdapter(keyboardAdapter);
                recyclerView_keyboard.setVisibility(View.VISIBLE);


                // With exactly one saved keyboard, that keyboard is forced to selected and all
                // sixteen keys are written.
                if (keyboardDataArrayList.size() == 1) {
                    keyboardDataArrayList.get(0).setSelected(true);
                    // main_ivApply is a static field of the adapter's ViewHolder, so this sets one
                    // shared image view rather than a particular row. A lone keyboard shows
                    // btn_apply; two or more show btn_disable here even when one of them is
                    // selected.
                    MainKeyboardAdapter.ViewHolder.main_ivApply.setImageResource(R.drawable.btn_apply);
                    GlobalClass.setPreferencesString(context, "isColor", keyboardDataArrayList.get(0).getIsColor());
                    GlobalClass.setPreferencesInt(context, "keyboardColorCode", keyboardDataArrayList.get(0).getKeyboardColorCode());
                    GlobalClass.setPreferencesInt(context, "keyboardBgImage", keyboardDataArrayList.get(0).getKeyboardBgImage());
                    GlobalClass.setPreferencesInt(context, "keyBgColor", keyboardDataArrayList.get(0).getKeyBgColor());
                    GlobalClass.setPreferencesString(context, "keyRadius", keyboardDataArrayList.get(0).getKeyRadius());
                    GlobalClass.setPreferencesString(context, "keyStroke", keyboardDataArrayList.get(0).getKeyStroke());
                    GlobalClass.setPreferencesString(context, "keyOpacity", keyboardDataArrayList.get(0).getKeyOpacity());
                    GlobalClass.setPreferencesString(context, "fontColor", keyboardDataArrayList.get(0).getFontColor());
                    GlobalClass.setPreferencesString(context, "fontName", keyboardDataArrayList.get(0).getFontName());
                    GlobalClass.setPreferencesString(context, "soundStatus", keyboardDataArrayList.get(0).getSoundStatus());
                    GlobalClass.setPreferencesInt(context, "soundName", keyboardDataArrayList.get(0).getSoundName());
                    GlobalClass.setPreferencesInt(context, "selectwallpaper", keyboardDataArrayList.get(0).getSelectwallpaper());
                    GlobalClass.setPreferencesInt(context, "selecttextwallpaper", keyboardDataArrayList.get(0).getSelecttextwallpaper());
                    GlobalClass.setPreferencesInt(context, "selectcolor", keyboardDataArrayList.get(0).getSelectcolor());
                    GlobalClass.setPreferencesInt(context, "selectview", keyboardDataArrayList.get(0).getSelview());
                    GlobalClass.setPreferencesString(context, "keyboardbitmapback", keyboardDataArrayList.get(0).getBitmapback());
                } else {
                    MainKeyboardAdapter.ViewHolder.main_ivApply.setImageResource(R.drawable.btn_disable);
                }
            } else {
                // The list exists but is empty. The applied keys are left as they are, and only
                // the message is shown.
                nokeyboard.setVisibility(View.VISIBLE);
                recyclerView_keyboard.setVisibility(View.GONE);
            }
        }else {
            // No saved keyboards yet: store and show a single default one
            KeyboardData dataDefault = new KeyboardData();
            // These values match what default_keyboard assigns to the temp fields, except
            // selectcolor, which is 7 here.
            dataDefault.setIsColor("no");
            dataDefault.setKeyboardBgImage(R.drawable.ic_default_kb_bg);
            dataDefault.setKeyboardColorCode(0);
            dataDefault.setKeyBgColor(getResources().getColor(R.color.eight));
            dataDefault.setKeyRadius("18");
            dataDefault.setKeyStroke("2");
            dataDefault.setKeyOpacity("0");
            dataDefault.setFontColor("#485961");
            dataDefault.setFontName("");
            dataDefault.setSelected(true);
            dataDefault.setSoundStatus("off");
            dataDefault.setSoundName(0);
            dataDefault.setSelectwallpaper(0);
            dataDefault.setSelecttextwallpaper(0);
            dataDefault.setSelectcolor(7);
            dataDefault.setSelview(2);
            dataDefault.setBitmapback(null);

            defaultKeyboardArrayList.add(dataDefault);
            keyboardDataArrayList = defaultKeyboardArrayList;

            // Saved at once, so the next launch reads a one-item list. That list takes the branch
            // that forces its only entry to selected and writes the sixteen keys, which this path
            // does not write.
            GlobalClass.setPreferencesArrayList(context, defaultKeyboardArrayList);
            // The taps on its rows act on keyboardDataArrayList, which now holds this list.
            keyboardAdapter = new MainKeyboardAdapter(context, defaultKeyboardArrayList, OnAddButtonClickedListener, OnDeleteButtonClickedListener);
            GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);
            recyclerView_keyboard.setLayoutManager(layoutManager);
            recyclerView_keyboard.setHasFixedSize(true);
            recyclerView_keyboard.setItemAnimator(new DefaultItemAnimator());
            recyclerView_keyboard.setAdapter(keyboardAdapter);
            recyclerView_keyboard.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Called when a row's apply button is tapped. It toggles that keyboard's selection, updates
     * the applied keys to match and saves the list. If the keyboard is not enabled or not the
     * current input method, it opens ChangeKbActivity and leaves every selection flag as it was.
     */
    private MainKeyboardAdapter.OnAddButtonClickedListener OnAddButtonClickedListener = new MainKeyboardAdapter.OnAddButtonClickedListener() {
        @Override
        public void onAddButtonClicked(int position) {

            // Restart this screen so the list reflects the new selection
            finish();
            Intent intent = new Intent(SelectKbActivity.this, SelectKbActivity.class);
            startActivity(intent);


            if (GlobalClass.KeyboardIsEnabled(SelectKbActivity.this) && GlobalClass.KeyboardIsSet(SelectKbActivity.this)) {
                // Tapping the keyboard that is already applied turns it off.
                if (keyboardDataArrayList.get(position).isSelected()) {
                    keyboardDataArrayList.get(position).setSelected(false);
                    MainKeyboardAdapter.ViewHolder.main_ivApply.setImageResource(R.drawable.btn_disable);
                    // setDefaultValue reloads the temp fields from the current keys and writes
                    // them back. default_keyboard then overwrites those fields with the built-in
                    // look, so the keys written below end up holding the built-in look.
                    setDefaultValue();
                    default_keyboard();
                    GlobalClass.setPreferencesString(context, "isColor", GlobalClass.tempIsColor);
                    GlobalClass.setPreferencesInt(context, "keyboardColorCode", GlobalClass.tempKeyboardColorCode);
                    GlobalClass.setPreferencesInt(context, "keyboardBgImage", GlobalClass.tempKeyboardBgImage);
                    GlobalClass.setPreferencesInt(context, "keyBgColor", GlobalClass.tempKeyColor);
                    GlobalClass.setPreferencesString(context, "keyRadius", GlobalClass.tempKeyRadius);
                    GlobalClass.setPreferencesString(context, "keyStroke", GlobalClass.tempKeyStroke);
                    GlobalClass.setPreferencesString(context, "keyOpacity", GlobalClass.tempKeyOpacity);
                    GlobalClass.setPreferencesString(context, "fontColor", GlobalClass.tempFontColor);
                    GlobalClass.setPreferencesString(context, "fontName", GlobalClass.tempFontName);
                    GlobalClass.setPreferencesString(context, "soundStatus", GlobalClass.tempSoundStatus);
                    GlobalClass.setPreferencesInt(context, "soundName", GlobalClass.tempSoundName);
                    GlobalClass.setPreferencesInt(context, "selectwallpaper", GlobalClass.selectwallpaper);
                    GlobalClass.setPreferencesInt(context, "selecttextwallpaper", GlobalClass.selecttextwallpaper);
                    GlobalClass.setPreferencesInt(context, "selectcolor", GlobalClass.selectcolor);
                    GlobalClass.setPreferencesInt(context, "selectview", GlobalClass.selview);
                    GlobalClass.setPreferencesString(context, "keyboardbitmapback",  GlobalClass.keyboardBitmapBack);
                } else {

                    // Exactly one entry stays selected. For example, with three keyboards and
                    // position 1, the flags become false, true, false, and the keys below take
                    // keyboard 1's values.
                    for (int i = 0; i < keyboardDataArrayList.size(); i++) {
                        if (i == position) {
                            keyboardDataArrayList.get(i).setSelected(true);
                        } else {
                            keyboardDataArrayList.get(i).setSelected(false);
                        }
                    }

                    MainKeyboardAdapter.ViewHolder.main_ivApply.setImageResource(R.drawable.btn_apply);
                    GlobalClass.setPreferencesString(context, "isColor", keyboardDataArrayList.get(position).getIsColor());
                    GlobalClass.setPreferencesInt(context, "keyboardColorCode", keyboardDataArrayList.get(position).getKeyboardColorCode());
                    GlobalClass.setPreferencesInt(context, "keyboardBgImage", keyboardDataArrayList.get(position).getKeyboardBgImage());
                    GlobalClass.setPreferencesInt(context, "keyBgColor", keyboardDataArrayList.get(position).getKeyBgColor());
                    GlobalClass.setPreferencesString(context, "keyRadius", keyboardDataArrayList.get(position).getKeyRadius());
                    GlobalClass.setPreferencesString(context, "keyStroke", keyboardDataArrayList.get(position).getKeyStroke());
                    GlobalClass.setPreferencesString(context, "keyOpacity", keyboardDataArrayList.get(position).getKeyOpacity());
                    GlobalClass.setPreferencesString(context, "fontColor", keyboardDataArrayList.get(position).getFontColor());
                    GlobalClass.setPreferencesString(context, "fontName", keyboardDataArrayList.get(position).getFontName());
                    GlobalClass.setPreferencesString(context, "soundStatus", keyboardDataArrayList.get(position).getSoundStatus());
                    GlobalClass.setPreferencesInt(context, "soundName", keyboardDataArrayList.get(position).getSoundName());
                    GlobalClass.setPreferencesInt(context, "selectwallpaper", keyboardDataArrayList.get(position).getSelectwallpaper());
                    GlobalClass.setPreferencesInt(context, "selecttextwallpaper", keyboardDataArrayList.get(position).getSelecttextwallpaper());
                    GlobalClass.setPreferencesInt(context, "selectcolor", keyboardDataArrayList.get(position).getSelectcolor());
                    GlobalClass.setPreferencesInt(context, "selectview", keyboardDataArrayList.get(position).getSelview());
                    GlobalClass.setPreferencesString(context, "keyboardbitmapback",  keyboardDataArrayList.get(position).getBitmapback());
                }

            } else {
                // The selection cannot take effect until the user enables the keyboard and sets it
                // as the input method, so they are sent to that screen instead.
                startActivity(new Intent(SelectKbActivity.this, ChangeKbActivity.class));
            }

            // Runs on every branch, so the restarted screen sees the new selection flags.
            GlobalClass.setPreferencesArrayList(context, keyboardDataArrayList);
        }
    };

    /**
     * Called when a row's delete button is tapped. It asks for confirmation, then removes the
     * entry, saves the list and rebuilds the adapter. The applied keys are reset to the built-in
     * look when the removed keyboard was the applied one, or when none remain.
     */
    private MainKeyboardAdapter.OnDeleteButtonClickedListener OnDeleteButtonClickedListener = new MainKeyboardAdapter.OnDeleteButtonClickedListener() {
        @Override
        public void onDeleteButtonClicked(final int position) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Do you want to delete your custom keyboard ?")
                    .setCancelable(true)
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Checked before removal, because the flag is lost once the entry is
                            // gone.
                            if (keyboardDataArrayList.get(position).isSelected()) {
                                MainKeyboardAdapter.ViewHolder.main_ivApply.setImageResource(R.drawable.btn_disable);
                                // The adapter is rebuilt from scratch after each removal instead
                                // of being notified about a single item. The static
                                // keyboardAdapter then points at the new instance.
                                if (keyboardDataArrayList.size() != 0) {
                                    keyboardDataArrayList.remove(position);
                                    // Saved before the adapter is rebuilt, so the stored list and
                                    // the displayed list agree.
                                    GlobalClass.setPreferencesArrayList(context, keyboardDataArrayList);
                                    keyboardAdapter = new MainKeyboardAdapter(context, keyboardDataArrayList, OnAddButtonClickedListener, OnDeleteButtonClickedListener);
                                    GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);
                                    recyclerView_keyboard.setLayoutManager(layoutManager);
                                    recyclerView_keyboard.setHasFixedSize(true);
                                    recyclerView_keyboard.setItemAnimator(new DefaultItemAnimator());
                                    recyclerView_keyboard.setAdapter(keyboardAdapter);
                                    recyclerView_keyboard.setVisibility(View.VISIBLE);
                                    // The adapter has just been attached, so this redraws from the
                                    // same list it was built with.
                                    keyboardAdapter.notifyDataSetChanged();
                                }
                                if (keyboardDataArrayList.size() != 0) {
                                    recyclerView_keyboard.setVisibility(View.VISIBLE);
                                } else {
                                    // An emptied list swaps the list view for the no-keyboard
                                    // message.
                                    nokeyboard.setVisibility(View.VISIBLE);
                                    recyclerView_keyboard.setVisibility(View.GONE);
                                }
                                // Deleting the applied keyboard always resets the keys. For
                                // example, with two keyboards where index 0 is applied, deleting
                                // index 0 leaves one unselected keyboard and the default look. On
                                // the next launch setContent sees one entry, forces it selected
                                // and applies it.
                                default_keyboard();
                                GlobalClass.setPreferencesString(context, "isColor", GlobalClass.tempIsColor);
                                GlobalClass.setPreferencesInt(context, "keyboardColorCode", GlobalClass.tempKeyboardColorCode);
                                GlobalClass.setPreferencesInt(context, "keyboardBgImage", GlobalClass.tempKeyboardBgImage);
                                GlobalClass.setPreferencesInt(context, "keyBgColor", GlobalClass.tempKeyColor);
                                GlobalClass.setPreferencesString(context, "keyRadius", GlobalClass.tempKeyRadius);
                                GlobalClass.setPreferencesString(context, "keyStroke", GlobalClass.tempKeyStroke);
                                GlobalClass.setPreferencesString(context, "keyOpacity", GlobalClass.tempKeyOpacity);
                                GlobalClass.setPreferencesString(context, "fontColor", GlobalClass.tempFontColor);
                                GlobalClass.setPreferencesString(context, "fontName", GlobalClass.tempFontName);
                                GlobalClass.setPreferencesString(context, "soundStatus", GlobalClass.tempSoundStatus);
                                GlobalClass.setPreferencesInt(context, "soundName", GlobalClass.tempSoundName);
                                GlobalClass.setPreferencesInt(context, "selectwallpaper", GlobalClass.selectwallpaper);
                                GlobalClass.setPreferencesInt(context, "selecttextwallpaper", GlobalClass.selecttextwallpaper);
                                GlobalClass.setPreferencesInt(context, "selectcolor", GlobalClass.selectcolor);
                                GlobalClass.setPreferencesInt(context, "selectview", GlobalClass.selview);
                                GlobalClass.setPreferencesString(context, "keyboardbitmapback",  GlobalClass.keyboardBitmapBack);
                            }else {
                                // Deleting a keyboard that is not applied keeps the current look
                                // unless no keyboards remain.
                                if (keyboardDataArrayList.size() != 0) {
                                    keyboardDataArrayList.remove(position);
                                    GlobalClass.setPreferencesArrayList(context, keyboardDataArrayList);
                                    keyboardAdapter = new MainKeyboardAdapter(context, keyboardDataArrayList, OnAddButtonClickedListener, OnDeleteButtonClickedListener);
                                    GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);
                                    recyclerView_keyboard.setLayoutManager(layoutManager);
                                    recyclerView_keyboard.setHasFixedSize(true);
                                    recyclerView_keyboard.setItemAnimator(new DefaultItemAnimator());
                                    recyclerView_keyboard.setAdapter(keyboardAdapter);
                                    recyclerView_keyboard.setVisibility(View.VISIBLE);
                                    keyboardAdapter.notifyDataSetChanged();
                                }
                                if (keyboardDataArrayList.size() != 0) {
                                    recyclerView_keyboard.setVisibility(View.VISIBLE);
                                } else {
                                    nokeyboard.setVisibility(View.VISIBLE);
                                    recyclerView_keyboard.setVisibility(View.GONE);

                                    default_keyboard();
                                    GlobalClass.setPreferencesString(context, "isColor", GlobalClass.tempIsColor);
                                    GlobalClass.setPreferencesInt(context, "keyboardColorCode", GlobalClass.tempKeyboardColorCode);
                                    GlobalClass.setPreferencesInt(context, "keyboardBgImage", GlobalClass.tempKeyboardBgImage);
                                    GlobalClass.setPreferencesInt(context, "keyBgColor", GlobalClass.tempKeyColor);
                                    GlobalClass.setPreferencesString(context, "keyRadius", GlobalClass.tempKeyRadius);
                                    GlobalClass.setPreferencesString(context, "keyStroke", GlobalClass.tempKeyStroke);
                                    GlobalClass.setPreferencesString(context, "keyOpacity", GlobalClass.tempKeyOpacity);
                                    GlobalClass.setPreferencesString(context, "fontColor", GlobalClass.tempFontColor);
                                    GlobalClass.setPreferencesString(context, "fontName", GlobalClass.tempFontName);
                                    GlobalClass.setPreferencesString(context, "soundStatus", GlobalClass.tempSoundStatus);
                                    GlobalClass.setPreferencesInt(context, "soundName", GlobalClass.tempSoundName);
                                    GlobalClass.setPreferencesInt(context, "selectwallpaper", GlobalClass.selectwallpaper);
                                    GlobalClass.setPreferencesInt(context, "selecttextwallpaper", GlobalClass.selecttextwallpaper);
                                    GlobalClass.setPreferencesInt(context, "selectcolor", GlobalClass.selectcolor);
                                    GlobalClass.setPreferencesInt(context, "selectview", GlobalClass.selview);
                                    GlobalClass.setPreferencesString(context, "keyboardbitmapback",  GlobalClass.keyboardBitmapBack);
                                }
                            }
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();


        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCreateKeyboard:
                // Seeds the GlobalClass temp fields from the currently applied keys before the
                // editor opens.
                setDefaultValue();
                Intent goMake = new Intent(context, MakeKbActivity.class);
                goMake.putExtra("isEdit", false);
                startActivity(goMake);
                finish();
                break;
            case R.id.linLanguage:
                languageSelection();
                break;
            default:
                break;
        }
    }

    /**
     * Reads each of the sixteen applied keys into the matching GlobalClass static field and
     * substitutes a fallback where the read gives nothing usable. It then writes all sixteen back,
     * so stored keys are unchanged and empty ones get their fallback. For string keys the fallback
     * is taken only when getPreferencesString returns null; for int keys it is taken when the read
     * returns 0.
     */
    public void setDefaultValue() {

        if (GlobalClass.getPreferencesString(getApplicationContext(), "isColor", "") == null) {
            GlobalClass.tempIsColor = "no";
        } else {
            GlobalClass.tempIsColor = GlobalClass.getPreferencesString(getApplicationContext(), "isColor", "no");
        }
        // A stored 0 is replaced by the resource id R.color.bg_one itself, unlike keyBgColor
        // below, which is resolved to a color value with getColor.
        if (GlobalClass.getPreferencesInt(getApplicationContext(), "keyboardColorCode", 0) == 0) {
            GlobalClass.tempKeyboardColorCode = R.color.bg_one;
        } else {
            GlobalClass.tempKeyboardColorCode = GlobalClass.getPreferencesInt(getApplicationContext(), "keyboardColorCode", 0);
        }
        if (GlobalClass.getPreferencesInt(getApplicationContext(), "keyboardBgImage", 0) == 0) {
            GlobalClass.tempKeyboardBgImage = R.drawable.main_default_kb_bg;
        } else {
            GlobalClass.tempKeyboardBgImage = GlobalClass.getPreferencesInt(getApplicationContext(), "keyboardBgImage", 0);
        }

        // Example: a stored keyBgColor of 0 becomes the resolved value of R.color.eight, and that
        // value is then written back to the key.
        if (GlobalClass.getPreferencesInt(getApplicationContext(), "keyBgColor", 0) == 0) {
            GlobalClass.tempKeyColor = getResources().getColor(R.color.eight);
        } else {
            GlobalClass.tempKeyColor = GlobalClass.getPreferencesInt(getApplicationContext(), "keyBgColor", 0);
        }
        if (GlobalClass.getPreferencesString(getApplicationContext(), "keyRadius", "") == null) {
            GlobalClass.tempKeyRadius = "18";
        } else {
            GlobalClass.tempKeyRadius = GlobalClass.getPreferencesString(getApplicationContext(), "keyRadius", "18");
        }
        if (GlobalClass.getPreferencesString(getApplicationContext(), "keyStroke", "") == null) {
            GlobalClass.tempKeyStroke = "2";
        } else {
            GlobalClass.tempKeyStroke = GlobalClass.getPreferencesString(getApplicationContext(), "keyStroke", "2");
        }
        if (GlobalClass.getPreferencesString(getApplicationContext(), "keyOpacity", "") == null) {
            GlobalClass.tempKeyOpacity = "0";
        } else {
            GlobalClass.tempKeyOpacity = GlobalClass.getPreferencesString(getApplicationContext(), "keyOpacity", "0");
        }
        if (GlobalClass.getPreferencesString(getApplicationContext(), "fontColor", "") == null) {
            GlobalClass.tempFontColor = "#FFFFFF";
        } else {
            GlobalClass.tempFontColor = GlobalClass.getPreferencesString(getApplicationContext(), "fontColor", "#FFFFFF");
        }
        if (GlobalClass.getPreferencesString(getApplicationContext(), "fontName", "") == null) {
            GlobalClass.tempFontName = "";
        } else {
            GlobalClass.tempFontName = GlobalClass.getPreferencesString(getApplicationContext(), "fontName", "");
        }
        if (GlobalClass.getPreferencesString(getApplicationContext(), "soundStatus", "") == null) {
            GlobalClass.tempSoundStatus = "off";
        } else {
            GlobalClass.tempSoundStatus = GlobalClass.getPreferencesString(getApplicationContext(), "soundStatus", "off");
        }
        // A stored soundName of 0 stays 0; the else branch runs only for a nonzero stored value,
        // so its balloon_snap default is not used on that path.
        if (GlobalClass.getPreferencesInt(getApplicationContext(), "soundName", 0) == 0) {
            GlobalClass.tempSoundName = 0;
        } else {
            GlobalClass.tempSoundName = GlobalClass.getPreferencesInt(getApplicationContext(), "soundName", R.raw.balloon_snap);
        }

        if (GlobalClass.getPreferencesInt(getApplicationContext(), "selectwallpaper", 0) == 0) {
            GlobalClass.selectwallpaper = 0;
        } else {
            GlobalClass.selectwallpaper = GlobalClass.getPreferencesInt(getApplicationContext(), "selectwallpaper", 0);
        }
        if (GlobalClass.getPreferencesInt(getApplicationContext(), "selecttextwallpaper", 0) == 0) {
            GlobalClass.selecttextwallpaper = 0;
        } else {
            GlobalClass.selecttextwallpaper = GlobalClass.getPreferencesInt(getApplicationContext(), "selecttextwallpaper", 0);
        }
        if (GlobalClass.getPreferencesInt(getApplicationContext(), "selectcolor", 0) == 0) {
            GlobalClass.selectcolor = 0;
        } else {
            GlobalClass.selectcolor = GlobalClass.getPreferencesInt(getApplicationContext(), "selectcolor", 0);
        }
        // A stored selectview of 0 becomes 2, the same value default_keyboard uses.
        if (GlobalClass.getPreferencesInt(getApplicationContext(), "selectview", 0) == 0) {
            GlobalClass.selview = 2;
        } else {
            GlobalClass.selview = GlobalClass.getPreferencesInt(getApplicationContext(), "selectview", 0);
        }
        if (GlobalClass.getPreferencesString(getApplicationContext(), "keyboardbitmapback", null) == null) {
            GlobalClass.keyboardBitmapBack = null;
        } else {
            GlobalClass.keyboardBitmapBack = GlobalClass.getPreferencesString(getApplicationContext(), "keyboardbitmapback", null);
        }

        // These four selection indexes live only in GlobalClass statics and are not among the keys
        // written below. A 0 in selectbgcolor becomes 7, and a 0 in selectfontcolor becomes 1.
        if (GlobalClass.selectbgcolor == 0) {
            GlobalClass.selectbgcolor = 7;
        }
        if (GlobalClass.selectfontcolor == 0) {
            GlobalClass.selectfontcolor = 1;
        }
        if (GlobalClass.selectsounds == 0) {
            GlobalClass.selectsounds = 0;
        }
        if (GlobalClass.selectfonts== 0) {
            GlobalClass.selectfonts = 0;
        }

        // The write-back uses the activity context, while the reads above use the application
        // context.
        GlobalClass.setPreferencesString(context, "isColor", GlobalClass.tempIsColor);
        GlobalClass.setPreferencesInt(context, "keyboardColorCode", GlobalClass.tempKeyboardColorCode);
        GlobalClass.setPreferencesInt(context, "keyboardBgImage", GlobalClass.tempKeyboardBgImage);
        GlobalClass.setPreferencesInt(context, "keyBgColor", GlobalClass.tempKeyColor);
        GlobalClass.setPreferencesString(context, "keyRadius", GlobalClass.tempKeyRadius);
        GlobalClass.setPreferencesString(context, "keyStroke", GlobalClass.tempKeyStroke);
        GlobalClass.setPreferencesString(context, "keyOpacity", GlobalClass.tempKeyOpacity);
        GlobalClass.setPreferencesString(context, "fontColor", GlobalClass.tempFontColor);
        GlobalClass.setPreferencesString(context, "fontName", GlobalClass.tempFontName);
        GlobalClass.setPreferencesString(context, "soundStatus", GlobalClass.tempSoundStatus);
        GlobalClass.setPreferencesInt(context, "soundName", GlobalClass.tempSoundName);
        GlobalClass.setPreferencesInt(context, "selectwallpaper", GlobalClass.selectwallpaper);
        GlobalClass.setPreferencesInt(context, "selecttextwallpaper", GlobalClass.selecttextwallpaper);
        GlobalClass.setPreferencesInt(context, "selectcolor", GlobalClass.selectcolor);
        GlobalClass.setPreferencesInt(context, "selectview", GlobalClass.selview);
        GlobalClass.setPreferencesString(context, "keyboardbitmapback",  GlobalClass.keyboardBitmapBack);
    }

    /**
     * Requests camera and storage access. Once access is granted, a keyboard that is not enabled
     * or not set as the input method sends the user to ChangeKbActivity and closes this screen.
     * Denial leaves this screen open.
     */
    private void askForPermission() {


        askCompactPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionResult() {
            @Override
            public void permissionGranted() {
                if (!GlobalClass.KeyboardIsEnabled(context) || !GlobalClass.KeyboardIsSet(context)) {
                    startActivity(new Intent(context, ChangeKbActivity.class));
                    finish();
                }
            }

            @Override
            public void permissionDenied() {

            }

            @Override
            public void permissionForeverDenied() {

            }


        });
    }

    @Override
    protected void onResume() {
        // Does nothing beyond the superclass. The list is rebuilt only in onCreate or by the
        // listeners.
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        // NEW_TASK with CLEAR_TASK starts StickerActivity as the root of a fresh task, so Back
        // from there does not return to this screen.
        Intent mainintent = new Intent(this, StickerActivity.class);
        mainintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainintent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }


    /**
     * Shows a single-choice dialog over R.array.switchLangArr, preselecting the stored
     * "selectlanguage" index (0 if unset). The chosen index is saved only on OK. Both buttons
     * clear SoftKeyboard.isLongPress, and setCancelable(false) means only a button can close the
     * dialog.
     */
    public void languageSelection() {
        // A one-element array lets the anonymous click listeners change the choice, since Java
        // lambdas and inner classes can only capture effectively final locals.
        final int[] selectedlanguage = {GlobalClass.getPreferencesInt(getApplicationContext(), "selectlanguage", 0)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Language");
        builder.setCancelable(false);
        String[] languages = getResources().getStringArray(R.array.switchLangArr);
        builder.setSingleChoiceItems(languages, selectedlanguage[0], new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedlanguage[0] = which;
            }
        });
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                SoftKeyboard.isLongPress = false;
                GlobalClass.setPreferencesInt(context, "selectlanguage", selectedlanguage[0]);
                dialog.cancel();
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                SoftKeyboard.isLongPress = false;
                dialog.cancel();
                // When opened for the "isLanguage" extra, CANCEL closes every activity in this
                // task's affinity rather than just the dialog.
                if (getIntent().getExtras() != null && getIntent().getExtras().get("isLanguage") != null) {
                    finishAffinity();
                }
            }
        });
        builder.create().show();
    }
    /**
     * Fills the GlobalClass temp fields and selection indexes with the built-in keyboard look but
     * writes no preferences; callers copy the fields into the keys themselves. It needs the static
     * context to be set, which happens in onCreate.
     */
    public static void default_keyboard(){
        GlobalClass.selectwallpaper = 0;
        GlobalClass.selecttextwallpaper = 0;
        GlobalClass.tempKeyboardBgImage = R.drawable.ic_default_kb_bg;
        GlobalClass.selectcolor = 0;
        GlobalClass.selview = 2;
        GlobalClass.tempIsColor = "no";
        GlobalClass.tempKeyboardColorCode = 0;
        GlobalClass.keyboardBitmapBack = null;
        GlobalClass.tempFontColor = "#485961";
        // Unlike the other fields, the key color is resolved from resources at call time rather
        // than being a constant.
        GlobalClass.tempKeyColor = context.getResources().getColor(R.color.eight);
        GlobalClass.tempKeyRadius = "18";
        GlobalClass.tempKeyStroke = "2";
        GlobalClass.tempKeyOpacity = "0";
        GlobalClass.tempFontName = "";
        GlobalClass.tempSoundStatus = "off";
        GlobalClass.tempSoundName = 0;

        GlobalClass.selectbgcolor = 7;
        GlobalClass.selectfontcolor = 1;
        GlobalClass.selectsounds = 0;
        GlobalClass.selectfonts= 0;

    }
}
