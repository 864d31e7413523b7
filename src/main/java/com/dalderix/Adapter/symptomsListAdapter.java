/*
 * Renders the symptoms list as rows of name and checkbox, with the dose button hidden. Each
 * model's flag is normalized to "1" or "0" so that it mirrors its checkbox. Every getView call
 * inflates a new row and reads the static list by position. Toggling a box writes the new state
 * straight back to that list and to checkBoxState.
 */
package com.dalderix.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dalderix.Model.model_dieses;
import com.dalderix.R;

import java.util.ArrayList;

public class symptomsListAdapter extends BaseAdapter {

    Context ctx = null;
    /**
     * Static and replaced by each constructor call, so all instances and outside readers see the
     * latest list.
     */
    public static ArrayList<model_dieses> listarray = new ArrayList<>();
    public static boolean[] checkBoxState;
    private LayoutInflater mInflater = null;


    public symptomsListAdapter(Context activty, ArrayList<model_dieses> list) {
        this.ctx = activty;
        symptomsListAdapter.listarray = list;

        // Records the last toggled state per position, sized to the list when constructed.
        checkBoxState = new boolean[listarray.size()];
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored: a new row is inflated and looked up on every call, so no state
        // carries over from a recycled row.
        ViewHolder listViewHolder = new ViewHolder();

        mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = mInflater.inflate(R.layout.symptoms_list_item, null);

        listViewHolder.titlename = (TextView) convertView.findViewById(R.id.txt_title);
        listViewHolder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_check);
        listViewHolder.cb_select.setChecked(false);
        listViewHolder.btn_add_dose = (Button) convertView.findViewById(R.id.btn_add_dose);


        listViewHolder.btn_add_dose.setVisibility(View.GONE);
        listViewHolder.titlename.setText(listarray.get(position).getName());


        // "true" or "1", ignoring case, counts as checked and is rewritten as "1"; anything else
        // becomes "0". For example, "TRUE" becomes "1" and "yes" becomes "0". The box is set
        // before the listener is attached, so this initial setting fires no change event.
        if (listarray.get(position).getD_yes_no().equalsIgnoreCase("true") || listarray.get(position).getD_yes_no().equalsIgnoreCase("1")) {
            listViewHolder.cb_select.setChecked(true);
            listarray.get(position).setD_yes_no("1");
        } else {
            listViewHolder.cb_select.setChecked(false);
            listarray.get(position).setD_yes_no("0");

        }

        // Fires on every toggle, whether by the user or by code after this point, keeping
        // checkBoxState and the model flag equal to the box.
        listViewHolder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                checkBoxState[position] = isChecked;
                Log.e("Log", "Sym-check=" + isChecked);
                if (isChecked) {
                    listarray.get(position).setD_yes_no("1");
                } else {
                    listarray.get(position).setD_yes_no("0");
                }
            }
        });


        // Same striping as the checked list: even positions WhiteSmoke, odd positions white, and
        // position 1 also loses its padding.
        if ((position == 0)) {
            convertView.setBackgroundResource(R.color.WhiteSmoke);
        } else if ((position == 1)) {
            convertView.setBackgroundResource(R.color.white);
            convertView.setPadding(0, 0, 0, 0);
        } else if ((position % 2 == 0)) {
            convertView.setBackgroundResource(R.color.WhiteSmoke);
        } else if ((position % 2 != 0)) {
            convertView.setBackgroundResource(R.color.white);
        }


        return convertView;
    }

    /**
     * Groups the row's views for one bind only; it is never stored as the row's tag.
     */
    private static class ViewHolder {

        TextView titlename;
        CheckBox cb_select;
        Button btn_add_dose;
    }
}
