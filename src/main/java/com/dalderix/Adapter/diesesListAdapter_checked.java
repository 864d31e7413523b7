/*
 * Renders the list of selected diseases, each row showing a name, a checkbox and a dose button,
 * and keeps it in step with the left list in Variables.items by matching IDs. Unchecking a row
 * clears the flag on the matching left-list entry and removes the row from
 * Variables.items_checked. When that list becomes empty, this list is hidden and the left list is
 * rebuilt with a fresh diesesListAdapter. The dose button opens a dialog prefilled from the row's
 * five medicine and five dose fields, and OK writes the entered text back to both the row and the
 * left-list entry with the same ID. The list data sits in static fields, and the views it drives
 * sit in fields of newHraFragment.
 */
package com.dalderix.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalderix.Model.model_dieses;
import com.dalderix.R;
import com.dalderix.Utils.Constant;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Variables;
import com.dalderix.fragment.newHraFragment;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter for the checked-disease ListView; rows are addressed only by position, since getItem and
 * getItemId give no real values.
 */
public class diesesListAdapter_checked extends BaseAdapter {

    Context ctx = null;
    /**
     * Static, so the most recently constructed adapter replaces it for every instance and for
     * outside readers; rows and dialogs reach their model through it by position.
     */
    public static ArrayList<model_dieses> listarray = new ArrayList<>();
    public static boolean[] checkBoxState;
    private LayoutInflater mInflater = null;


    /**
     * Keeps the caller's list by reference rather than copying it, so edits made through rows and
     * the dialog show up in whoever holds the same list.
     */
    public diesesListAdapter_checked(Context activty, ArrayList<model_dieses> list) {
        this.ctx = activty;
        diesesListAdapter_checked.listarray = list;

        checkBoxState = new boolean[listarray.size()];

    }

    @Override
    public int getCount() {
        Log.d("TEST", "HERE SIZE IS :" + listarray.size());
        return listarray.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // While newHraFragment.click_track equals 1, every row reports itself disabled and the
        // ListView ignores clicks on it; any other value enables all rows.
        if (newHraFragment.click_track == 1)
            return false;

        return true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder listViewHolder;

        // Inflation and view lookup run only for a brand-new row; a recycled row gets its cached
        // views back from the holder stored as its tag.
        if (convertView == null) {

            listViewHolder = new ViewHolder();

            mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = mInflater.inflate(R.layout.medication_list_item, parent, false);

            listViewHolder.titlename = (TextView) convertView.findViewById(R.id.txt_title);
            listViewHolder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_check);
            // The unchecked default is applied only when a row is first inflated.
            listViewHolder.cb_select.setChecked(false);
            listViewHolder.btn_add_dose = (Button) convertView.findViewById(R.id.btn_add_dose);


            convertView.setTag(listViewHolder);

        } else {
            listViewHolder = (ViewHolder) convertView.getTag();
        }
        listViewHolder.titlename.setText(listarray.get(position).getName());

        // Only a flag equal to "true", ignoring case, sets the box here.
        if (listarray.get(position).getD_yes_no().equalsIgnoreCase("true")) {
            listViewHolder.cb_select.setChecked(true);
        }

        // A fresh listener is attached on each bind so it captures this bind's position; by the
        // time onClick runs the box has already toggled, so isChecked reports the new state.
        listViewHolder.cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {

                    //for checking check in left list
                    for (int i = 0; i < Variables.items.size(); i++) {
                        // Each left-list entry whose ID equals this row's ID is marked "true", as
                        // is the entry at the same position in Variables.items_checked; the
                        // fragment's second adapter is refreshed on every pass of the loop.
                        int id = listarray.get(position).getID();
                        int id_items = Variables.items.get(i).getID();

                        if (id == id_items) {
                            Variables.items.get(i).setD_yes_no("true");
                            Variables.items_checked.get(position).setD_yes_no("true");

                        }
                        newHraFragment.myDataAdapter2.notifyDataSetChanged();
                    }
                } else {
                    //for unchecking check in left list
                    for (int i = 0; i < Variables.items.size(); i++) {
                        // Clears the flag on each left-list entry whose ID matches this row, so
                        // the left list shows it unselected.
                        int id = listarray.get(position).getID();
                        int id_items = Variables.items.get(i).getID();

                        if (id == id_items) {
                            Variables.items.get(i).setD_yes_no("false");
                        }
                    }


                    // Removal is by position, so later entries shift down one place; for example,
                    // with three checked items, unchecking position 1 leaves two and the former
                    // position 2 becomes 1. Both fragment adapters are then refreshed.
                    Variables.items_checked.remove(position);
                    newHraFragment.myDataAdapter2.notifyDataSetChanged();
                    newHraFragment.myDataAdapter.notifyDataSetChanged();
                    // Only when the last checked entry is gone: hide this list and its load-more
                    // text, show the left list again and give it a new adapter over
                    // Variables.items.
                    if (Variables.items_checked.size() > 0) {
                    } else {


                        newHraFragment.lst_dieseslist_checked.setVisibility(View.GONE);
                        newHraFragment.txt_load_more2.setVisibility(View.GONE);
                        newHraFragment.lst_dieseslist.setVisibility(View.VISIBLE);
                        diesesListAdapter myDataAdapter = new diesesListAdapter(ctx, Variables.items);
                        newHraFragment.lst_dieseslist.setAdapter(myDataAdapter);
                        myDataAdapter.notifyDataSetChanged();
                    }

                }

            }
        });
        // Alternates row backgrounds by position: positions 0, 1, 2, 3 get WhiteSmoke, White,
        // WhiteSmoke, white, and position 1 also has its padding cleared to zero.
        if ((position == 0)) {
            convertView.setBackgroundResource(R.color.WhiteSmoke);
        } else if ((position == 1)) {
            convertView.setBackgroundResource(R.color.White);
            convertView.setPadding(0, 0, 0, 0);
        } else if ((position % 2 == 0)) {
            convertView.setBackgroundResource(R.color.WhiteSmoke);
        } else if ((position % 2 != 0)) {
            convertView.setBackgroundResource(R.color.white);
        }

        listViewHolder.btn_add_dose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("TEST", "HERE DIALOG IS OPEN FOR DEISES ID : " + listarray.get(position).getID());
                // The ID passes through String and back to int unchanged; the dialog needs both
                // the ID and the row position.
                String diesesID = String.valueOf(listarray.get(position).getID());
                showAlert(Integer.parseInt(diesesID), position);
            }
        });


        return convertView;
    }

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups.
     */
    private static class ViewHolder {

        TextView titlename;
        CheckBox cb_select;
        Button btn_add_dose;

    }

    /**
     * Builds and shows a modal dialog for editing the row's five medicines and five doses. It
     * first sets the locale on the context's Resources from Constant.LANG_FLAG (1 English, 2
     * Hindi, 3 Gujarati; any other value leaves it as is) so the hints and button labels load in
     * that language. The change is made on the shared Resources object, not just this dialog.
     */
    private void showAlert(int d_id, final int position) {
        if (Constant.LANG_FLAG == 1) { //English
            Locale myLocale = new Locale("en");
            Resources res = ctx.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
        } else if (Constant.LANG_FLAG == 3) { //gj
            Locale myLocale = new Locale("gu");
            Resources res = ctx.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
        } else if (Constant.LANG_FLAG == 2) { //hindi
            Locale myLocale = new Locale("hi");
            Resources res = ctx.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
        }
        LayoutInflater li = LayoutInflater.from(ctx);
        // Inflated with no parent because the dialog builder supplies the container through
        // setView.
        View promptsView = li.inflate(R.layout.activity_alert_medication, null);

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                ctx);

        // set the medication layout to alertdialog builder
        alertDialogBuilder.setView(promptsView);

        final EditText et_m1 = (EditText) promptsView.findViewById(R.id.et_m_1);
        final EditText et_m2 = (EditText) promptsView.findViewById(R.id.et_m_2);
        final EditText et_m3 = (EditText) promptsView.findViewById(R.id.et_m_3);
        final EditText et_m4 = (EditText) promptsView.findViewById(R.id.et_m_4);
        final EditText et_m5 = (EditText) promptsView.findViewById(R.id.et_m_5);

        final EditText et_d1 = (EditText) promptsView.findViewById(R.id.et_d_1);

        final EditText et_d2 = (EditText) promptsView.findViewById(R.id.et_d_2);
        final EditText et_d3 = (EditText) promptsView.findViewById(R.id.et_d_3);
        final EditText et_d4 = (EditText) promptsView.findViewById(R.id.et_d_4);
        final EditText et_d5 = (EditText) promptsView.findViewById(R.id.et_d_5);


        // Each field shows the stored text when it has non-blank content, otherwise a localized
        // hint; a stored value of only spaces counts as empty. The getters must return non-null
        // strings for trim to work.
        String MEDICATION1 = listarray.get(position).getMad1();
        if (MEDICATION1.trim().length() > 0) {
            et_m1.setText(MEDICATION1);
        } else {
            et_m1.setHint("" + ctx.getResources().getString(R.string.str_Medicine1));
        }

        String MEDICATION2 = listarray.get(position).getMad2();
        if (MEDICATION2.trim().length() > 0) {
            et_m2.setText(MEDICATION2);
        } else {
            et_m2.setHint("" + ctx.getResources().getString(R.string.str_Medicine2));
        }

        String MEDICATION3 = listarray.get(position).getMad3();
        if (MEDICATION3.trim().length() > 0) {
            et_m3.setText(MEDICATION3);
        } else {
            et_m3.setHint("" + ctx.getResources().getString(R.string.str_Medicine3));
        }

        String MEDICATION4 = listarray.get(position).getMad4();
        if (MEDICATION4.trim().length() > 0) {
            et_m4.setText(MEDICATION4);
        } else {
            et_m4.setHint("" + ctx.getResources().getString(R.string.str_Medicine4));

        }

        String MEDICATION5 = listarray.get(position).getMad5();
        if (MEDICATION5.trim().length() > 0) {
            et_m5.setText(MEDICATION5);
        } else {
            et_m5.setHint("" + ctx.getResources().getString(R.string.str_Medicine5));
        }

        // Dose fields follow the same rule as the medicine fields: non-blank stored text is shown,
        // anything else gets the localized dosage hint.
        String DOSE1 = listarray.get(position).getDos1();
        if (DOSE1.trim().length() > 0) {
            et_d1.setText(DOSE1);
        } else {
            et_d1.setHint("" + ctx.getResources().getString(R.string.str_Dosage1));
        }


        String DOSE2 = listarray.get(position).getDos2();
        if (DOSE2.trim().length() > 0) {
            et_d2.setText(DOSE2);
        } else {
            et_d2.setHint("" + ctx.getResources().getString(R.string.str_Dosage2));
        }


        String DOSE3 = listarray.get(position).getDos3();
        if (DOSE3.trim().length() > 0) {
            et_d3.setText(DOSE3);
        } else {
            et_d3.setHint("" + ctx.getResources().getString(R.string.str_Dosage3));
        }

        String DOSE4 = listarray.get(position).getDos4();
        if (DOSE4.trim().length() > 0) {
            et_d4.setText(DOSE4);
        } else {
            et_d4.setHint("" + ctx.getResources().getString(R.string.str_Dosage4));
        }
        String DOSE5 = listarray.get(position).getDos5();
        if (DOSE5.trim().length() > 0) {
            et_d5.setText(DOSE5);
        } else {
            et_d5.setHint("" + ctx.getResources().getString(R.string.str_Dosage5));
        }


        // two buttons: OK saves the entered medicines and doses, Cancel closes the dialog
        alertDialogBuilder
                .setCancelable(false)
                .setNegativeButton("" + ctx.getResources().getString(R.string.str_ok),
                        new DialogInterface.OnClickListener() {
                            // This handler is attached as the negative button (button2) although
                            // it carries the OK label. It reads all ten fields as typed, so a
                            // field left empty overwrites the stored value with an empty string.
                            public void onClick(DialogInterface dialog, int id) {
                                String m1 = et_m1.getText().toString();
                                String m2 = et_m2.getText().toString();
                                String m3 = et_m3.getText().toString();
                                String m4 = et_m4.getText().toString();
                                String m5 = et_m5.getText().toString();

                                String d1 = et_d1.getText().toString();
                                String d2 = et_d2.getText().toString();
                                String d3 = et_d3.getText().toString();
                                String d4 = et_d4.getText().toString();
                                String d5 = et_d5.getText().toString();

                                for (model_dieses contactObj : listarray) {
                                    // For each list entry whose ID equals d_id, the row at
                                    // position receives the new values. Since d_id was read from
                                    // that same row, at least one entry matches.
                                    if (contactObj.getID() == d_id) {

                                        listarray.get(position).setMad1(m1);
                                        listarray.get(position).setMad2(m2);
                                        listarray.get(position).setMad3(m3);
                                        listarray.get(position).setMad4(m4);
                                        listarray.get(position).setMad5(m5);

                                        listarray.get(position).setDos1(d1);
                                        listarray.get(position).setDos2(d2);
                                        listarray.get(position).setDos3(d3);
                                        listarray.get(position).setDos4(d4);
                                        listarray.get(position).setDos5(d5);

                                        // copy the medicines and doses to the same disease in the left list
                                        for (int i = 0; i < Variables.items.size(); i++) {
                                            // Copies the same ten values onto every left-list
                                            // entry sharing the row's ID, so both lists hold
                                            // identical medicines and doses.
                                            int id1 = listarray.get(position).getID();
                                            int id_items = Variables.items.get(i).getID();

                                            if (id1 == id_items) {
                                                Variables.items.get(i).setMad1(m1);
                                                Variables.items.get(i).setMad2(m2);
                                                Variables.items.get(i).setMad3(m3);
                                                Variables.items.get(i).setMad4(m4);
                                                Variables.items.get(i).setMad5(m5);

                                                Variables.items.get(i).setDos1(d1);
                                                Variables.items.get(i).setDos2(d2);
                                                Variables.items.get(i).setDos3(d3);
                                                Variables.items.get(i).setDos4(d4);
                                                Variables.items.get(i).setDos5(d5);
                                            }
                                        }
                                    }
                                    // Runs once per entry in listarray, logging the row's first
                                    // medicine each time.
                                    Log.d("TEST", "" + listarray.get(position).getMad1());

                                }

                            }
                        })
                .setPositiveButton(ctx.getResources().getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                    // Attached as the positive button (button1) with the Cancel label; nothing has
                    // been written back at this point, so cancelling discards the edits.
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
        ((Button) alertDialog.findViewById(android.R.id.button1))
                .setBackgroundResource(R.drawable.roundededittext);
        ((Button) alertDialog.findViewById(android.R.id.button1))
                .setTextColor(Color.parseColor("#2A3F80"));
        ((Button) alertDialog.findViewById(android.R.id.button2))
                .setBackgroundResource(R.drawable.roundededittext);
        ((Button) alertDialog.findViewById(android.R.id.button2))
                .setTextColor(Color.parseColor("#2A3F80"));

    }

}
