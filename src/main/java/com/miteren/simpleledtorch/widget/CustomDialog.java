/*
 * Builds an AlertDialog whose rows come from an ArrayAdapter over ListItemModel entries, each
 * drawn as its text with a left icon, and passes the tapped row's position to the onSelectItem
 * callback. Callers get only an index, so they map it back to their own list.
 */
package com.miteren.simpleledtorch.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miteren.simpleledtorch.model.ListItemModel;

import java.util.ArrayList;

public class CustomDialog {

    /**
     * Receives the zero-based index of the tapped entry, in the order of the list passed to
     * ListDialog.
     */
    public interface onSelectItem {
        void returnItemPos(int which);
    }

    /**
     * Shows a dialog that lists each entry's text beside its icon. A tap closes the dialog and
     * hands the entry's position to the listener.
     */
    public void ListDialog(Context context, String title, final ArrayList<ListItemModel> items, final onSelectItem listener) {
        ArrayAdapter<ListItemModel> adapter = new ArrayAdapter<ListItemModel>(context, android.R.layout.select_dialog_item, android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base adapter inflates or reuses the platform select_dialog_item row and
                // fills text1 with toString(); the text is set again here so the model's text
                // shows, and an icon id of 0 leaves no icon.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(items.get(position).getText());
                view.setCompoundDrawablesWithIntrinsicBounds(items.get(position).getIcon(), 0, 0, 0);
                return view;
            }
        };
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.returnItemPos(which);
                    }
                })
                .show();
    }
}
