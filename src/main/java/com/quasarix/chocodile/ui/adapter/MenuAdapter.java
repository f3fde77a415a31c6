/*
 * Lists Option entries as single-line text rows; each Option carries its label, an optional text
 * color and the action run by execute. Rows whose Option has no color use the default text color
 * taken from a freshly inflated row, so a recycled row that showed a custom color is set back to
 * the default.
 */
package com.quasarix.chocodile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class MenuAdapter extends ArrayAdapter<MenuAdapter.Option> {

    public static abstract class Option {
        String text;
        Integer color;

        public Option(String text) {
            this.text = text;
        }

        public Option(String text, int color) {
            this.text = text;
            this.color = color;
        }

        public abstract void execute();
    }

    private final LayoutInflater inflater;
    private int textColor;

    public MenuAdapter(Context context, List<Option> options) {
        super(context, android.R.layout.simple_list_item_1, options);

        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            // Read from each newly inflated row before any custom color is applied to it.
            textColor = ((TextView) convertView).getCurrentTextColor();
        }

        TextView view = (TextView) convertView;
        Option option = getItem(position);

        view.setText(option.text);

        // Null means the Option was built without a color.
        if (option.color != null) {
            view.setTextColor(option.color);
        } else {
            view.setTextColor(textColor);
        }

        return convertView;
    }
}
