/*
 * Provides a dialog frame that subclasses fill by overriding hooks. onCreateDialog first calls
 * inject, then reads the title, the message and up to two choices and builds an alert dialog from
 * them. Each hook returns null here, and a null choice leaves its button out, so a subclass that
 * overrides nothing gets an empty dialog.
 */
package com.quasarix.chocodile.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import java.io.Serializable;

public abstract class ConfirmationFragment extends DialogFragment{

    public void show(FragmentManager fragmentManager) {
        // Adds under one shared tag and allows state loss, so showing still works after the
        // activity saved its state.
        fragmentManager.beginTransaction().add(this, "ConfirmationFragment").commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Must come first so the hooks below can use injected fields.
        inject();

        final Choice positiveChoice = getPositiveChoice();
        final Choice negativeChoice = getNegativeChoice();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getTitle());
        builder.setMessage(getMessage());

        if (positiveChoice != null) {
            builder.setPositiveButton(positiveChoice.label, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    positiveChoice.execute();
                }
            });
        }
        if (negativeChoice != null) {
            builder.setNegativeButton(negativeChoice.label, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    negativeChoice.execute();
                }
            });
        }

        Dialog dialog = builder.create();
        // Touches outside the dialog no longer cancel it; back press still can.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    protected void inject() {

    }

    protected String getTitle() {
        return null;
    }

    protected CharSequence getMessage() {
        return null;
    }

    protected Choice getPositiveChoice() {
        return null;
    }

    protected Choice getNegativeChoice() {
        return null;
    }

    /**
     * Pairs a button label with the action run when that button is tapped; the enclosing fragment
     * reads label directly.
     */
    public static abstract class Choice implements Serializable {
        private String label;
        public abstract void execute();

        public Choice(String label) {
            this.label = label;
        }
    }
}
