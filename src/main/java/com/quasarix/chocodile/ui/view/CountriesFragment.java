/*
 * Dialog that lists the countries from CountryCodeHelper. Tapping one posts a CountrySelectedEvent
 * on the EventBus and closes the dialog. Fields are injected when the dialog is created, through
 * the hosting activity.
 */
package com.quasarix.chocodile.ui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarix.chocodile.event.CountrySelectedEvent;
import com.quasarix.chocodile.hepler.CountryCodeHelper;
import com.quasarix.chocodile.ui.activity.InjectorActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;

public class CountriesFragment extends DialogFragment {

    @Inject CountryCodeHelper countryCodeHelper;
    @Inject EventBus eventBus;
    private CountriesAdapter adapter;

    /**
     * commitAllowingStateLoss lets this run even after the activity has saved its state. In that
     * case the dialog may not be restored later.
     */
    public void showIn(FragmentManager fragmentManager) {
        fragmentManager.beginTransaction().add(this, "OptionDialogFragment").commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ((InjectorActivity) this.getActivity()).inject(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setTitle("Select Country");

        ListView listView = new ListView(this.getActivity());

        List<CountryCodeHelper.Country> countries = countryCodeHelper.getCountries();
        adapter = new CountriesAdapter(this.getActivity(), countries);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no headers, so the clicked position indexes the adapter directly.
                CountryCodeHelper.Country country = adapter.getItem(position);
                eventBus.post(new CountrySelectedEvent(country));

                CountriesFragment.this.dismiss();
            }
        });

        builder.setView(listView);

        AlertDialog dialog = builder.create();
        // Subclasses can override isCancelableOnTouchOutside to keep the dialog open when the user
        // taps outside it.
        dialog.setCanceledOnTouchOutside(this.isCancelableOnTouchOutside());
        return dialog;
    }

    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    /**
     * Shows each country's name in the platform's single-line item layout, reusing recycled rows.
     * The cast to TextView relies on that layout's root being a TextView.
     */
    static class CountriesAdapter extends ArrayAdapter<CountryCodeHelper.Country> {

        private LayoutInflater inflater;

        public CountriesAdapter(Context context, List<CountryCodeHelper.Country> countries) {
            super(context, android.R.layout.simple_list_item_1, countries);
            inflater = LayoutInflater.from(getContext());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            }

            CountryCodeHelper.Country country = getItem(position);

            TextView countryName = (TextView) convertView;
            countryName.setText(country.name);

            return convertView;
        }
    }
}
